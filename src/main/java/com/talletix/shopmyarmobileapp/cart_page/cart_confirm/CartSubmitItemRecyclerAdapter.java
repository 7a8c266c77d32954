/*
 * RecyclerView adapter that draws one row per SubmitCartListInfo: unit price, product name,
 * quantity and a rounded thumbnail loaded with Glide. CartSubmitRecyclerAdapter creates a fresh
 * instance for each supplier group it binds, passing that group's list.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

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
        // The list given to the constructor must be non-null, since its size is read directly
        // here.
        return cartListInfos.size();
    }

    @Override
    public void onBindViewHolder(CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder holder, int position) {
        // unit_price arrives as a string and is parsed with Double.parseDouble, so null text
        // throws NullPointerException and non-numeric text throws NumberFormatException during the
        // bind; "12.50" becomes 12.5 before MyApplication.doubleToStringNoDecimal formats it.
        holder.tvUnitPrice.setText(MyApplication.doubleToStringNoDecimal(Double.parseDouble(cartListInfos.get(position).getUnit_price())));
        holder.tvProduct.setText(cartListInfos.get(position).getName());
        // The quantity is prefixed with "x ", so a number of 3 shows as "x 3".
        holder.tvQty.setText("x " + cartListInfos.get(position).getNumber());
        // The options give 15-pixel rounded corners and show error_pic both while the image loads
        // and when the load fails.
        RequestOptions options = new RequestOptions();
        options.transform(new RoundedCorners(15));
        options.placeholder(R.drawable.error_pic);
        options.error(R.drawable.error_pic);
        RequestManager requestManager = Glide.with(context);
        // This replaces the default options of the manager that Glide.with returns for this
        // context, so it must run before load for the settings to apply to this request.
        requestManager.setDefaultRequestOptions(options);
        requestManager
                .load(cartListInfos.get(position).getIcon())
                .into(holder.imgCartItem);
    }

    @Override
    public CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own parameters are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_submit_item_layout_adv, viewGroup, false);
        CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder viewHolder = new CartSubmitItemRecyclerAdapter.CartSubmitItemViewHolder(view);
        return viewHolder;
    }

    public class CartSubmitItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCartItem;
        public TextView tvProduct;
        public TextView tvUnitPrice;
        public TextView tvQty;

        /**
         * The four views are looked up once per holder and reused on each bind.
         */
        public CartSubmitItemViewHolder(View itemView) {
            super(itemView);

            imgCartItem = (ImageView) itemView.findViewById(R.id.cart_img);
            tvProduct = (TextView) itemView.findViewById(R.id.tv_cart_pname);
            tvUnitPrice = (TextView) itemView.findViewById(R.id.tv_cart_price);
            tvQty = (TextView) itemView.findViewById(R.id.tv_qty);
        }
    }
}
