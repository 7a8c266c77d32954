/*
 * Outer RecyclerView adapter for the submit screen: one row per SubmitCartList supplier group,
 * showing the supplier name above a nested list. Each bind builds a CartSubmitItemRecyclerAdapter
 * over that group's item list, so the grouping in the data becomes two levels of lists.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class CartSubmitRecyclerAdapter extends RecyclerView.Adapter<CartSubmitRecyclerAdapter.CartSubmitViewHolder>
{
    public String id;
    public String supplier;
    public Context context;
    public ArrayList<SubmitCartList> cart_list_array;
    public CartSubmitRecyclerAdapter(Context context, ArrayList<SubmitCartList> cart_list_array) {
        this.context = context;
        this.cart_list_array = cart_list_array;

    }

    @Override
    public int getItemCount() {
        // cart_list_array must be non-null; its size is the number of supplier rows.
        return cart_list_array.size();
    }

    @Override
    public void onBindViewHolder(CartSubmitRecyclerAdapter.CartSubmitViewHolder holder, int position) {
        holder.supplier_name.setText(cart_list_array.get(position).getSupplier_name());
        // A new LinearLayoutManager and a new item adapter are set on every bind, so a recycled
        // row drops the previous group's items and shows only the current group's list.
        holder.rv_submit_cart_item.setLayoutManager(new LinearLayoutManager(context));
        // getList() is passed on without a null check, and the item adapter reads its size, so
        // each group must carry a non-null list.
        CartSubmitItemRecyclerAdapter adapter = new CartSubmitItemRecyclerAdapter(context, cart_list_array.get(position).getList());
        holder.rv_submit_cart_item.setAdapter(adapter);
    }

    @Override
    public CartSubmitRecyclerAdapter.CartSubmitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false; RecyclerView attaches the row, and the parent is passed only so
        // the layout parameters are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_submit_order_layout, viewGroup, false);
        CartSubmitRecyclerAdapter.CartSubmitViewHolder viewHolder = new CartSubmitRecyclerAdapter.CartSubmitViewHolder(view);
        return viewHolder;
    }

    public class CartSubmitViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout orderLinear;
        public ImageView order_image;
        public Button cancel,pay;
        public TextView supplier_name, pname, price, total_cost, status;
        public RecyclerView rv_submit_cart_item;
        public CartSubmitViewHolder(View itemView) {
            super(itemView);
            supplier_name = (TextView) itemView.findViewById(R.id.tv_cart_supplier_name);
            rv_submit_cart_item = (RecyclerView) itemView.findViewById(R.id.rv_cart_item);
        }
    }
}
