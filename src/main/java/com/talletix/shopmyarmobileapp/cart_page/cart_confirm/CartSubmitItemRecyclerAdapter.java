package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.d.a.c_2;
import c.d.a.i_2;
import c.d.a.m.q.b.t;
import c.d.a.q.d_2;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class CartSubmitItemRecyclerAdapter extends RecyclerView.Adapter<CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder>
{
    public String id;
    public String supplier;
    public Context context;
    public ArrayList<SubmitCartListInfo> cartListInfos;

    public CartSubmitItemRecyclerAdapter(Context context, ArrayList<SubmitCartListInfo> cartListInfos) {
        this.context = context;
        this.cartListInfos = cartListInfos;
    }

    @Override
    public int getItemCount() {
        return cartListInfos.size();
    }

    @Override
    public void onBindViewHolder(CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder holder, int position) {
        holder.tvUnitPrice.setText(MyApplication.doubleToStringNoDecimal(Double.parseDouble(cartListInfos.get(position).getUnit_price())));
        holder.tvProduct.setText(cartListInfos.get(position).getName());
        holder.tvQty.setText(new StringBuilder("x ").append(cartListInfos.get(position).getNumber()).toString());
        d_2 options = new d_2();
        options.s(new t(15));
        options.k(R.drawable.error_pic);
        options.g(R.drawable.error_pic);
        i_2 requestManager = c_2.e(context);
        requestManager.p(options);
        requestManager
                .o(cartListInfos.get(position).getIcon())
                .e(holder.imgCartItem);
    }

    @Override
    public CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_submit_item_layout_adv, viewGroup, false);
        CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder viewHolder = new CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder(view);
        return viewHolder;
    }

    public class CartSubmitItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCartItem;
        public TextView tvProduct;
        public TextView tvUnitPrice;
        public TextView tvQty;

        public CartSubmitItemViewHolder(View itemView) {
            super(itemView);

            imgCartItem = (ImageView) itemView.findViewById(R.id.cart_img);
            tvProduct = (TextView) itemView.findViewById(R.id.tv_cart_pname);
            tvUnitPrice = (TextView) itemView.findViewById(R.id.tv_cart_price);
            tvQty = (TextView) itemView.findViewById(R.id.tv_qty);
        }
    }
}
