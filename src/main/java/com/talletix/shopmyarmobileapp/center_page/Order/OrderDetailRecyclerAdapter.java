/*
 * Outer list of an order's detail screen, with one row per supplier group. Each row shows the
 * supplier name and a nested RecyclerView that lists that group's deal lines through
 * OrderDetailItemRecyclerAdapter. Data flows from the OrderDealData list to the row, then into a
 * child adapter built on each bind.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class OrderDetailRecyclerAdapter extends RecyclerView.Adapter<OrderDetailRecyclerAdapter.OrderDetailViewHolder> {

    public Context context;
    public ArrayList<OrderDealData> deatlOrderItems;
    public String id, supplier;

    public OrderDetailRecyclerAdapter(Context context, ArrayList<OrderDealData> deatlOrderItems) {
        this.context = context;
        this.deatlOrderItems = deatlOrderItems;
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UiHelper.inflateLayout(parent,R.layout.order_detail_layout,parent,false);

        return new OrderDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, int position) {
        holder.supplier_name.setText(deatlOrderItems.get(position).getSupplier_name());
        // Each bind gives the nested list a fresh layout manager and a fresh child adapter. A
        // recycled row therefore shows only the bound group's lines and none left over from the
        // row it showed before.
        holder.order_detail_rv.setLayoutManager(new LinearLayoutManager(context));
        // The child adapter receives the group's own list reference. The nested rows read that
        // list directly.
        OrderDetailItemRecyclerAdapter orderDetailItemRecyclerAdapter = new OrderDetailItemRecyclerAdapter(context,deatlOrderItems.get(position).getList());
        holder.order_detail_rv.setAdapter(orderDetailItemRecyclerAdapter);
    }

    @Override
    public int getItemCount() {
        return deatlOrderItems.size();
    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder{
        public ImageView order_image;
        public TextView status,pname,price,total_cost, supplier_name;
        public Button cancel, pay;
        public LinearLayout orderLinear;
        public RecyclerView order_detail_rv;
        /**
         * Only the supplier name and the nested list are looked up here. The other declared views
         * stay null in this holder.
         */
        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            supplier_name = itemView.findViewById(R.id.tv_detail_supplier_name);
            order_detail_rv = itemView.findViewById(R.id.order_detail_rv);
        }
    }
}
