/*
 * RecyclerView adapter that shows each order-list entry's name in a row and reports taps through
 * OrderListClickListener. Rows are inflated from my_order_listview. A tap on the row's button or
 * anywhere on the row passes the same OrderListObject to the listener. setOrderListData replaces
 * the whole held list and redraws every row.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderList_Adapter extends RecyclerView.Adapter<MyOrderList_Adapter.OrderListViewHolder> {
    /**
     * Starts empty, so after the two-argument constructor getItemCount returns 0 until
     * setOrderListData fills the list.
     */
    public List<OrderListObject> orderListData =new ArrayList<>();
    public Context context;
    public OrderListClickListener orderListClickListener;
    @Override
    public int getItemCount() {
        return orderListData.size();
    }
    public MyOrderList_Adapter( Context context, OrderListClickListener orderListClickListener) {

        this.context = context;
        this.orderListClickListener = orderListClickListener;
    }

    /**
     * Keeps the caller's list object itself, so setOrderListData will later clear and refill that
     * same object.
     */
    public MyOrderList_Adapter(List<OrderListObject> orderListData, Context context, OrderListClickListener orderListClickListener) {
        this.orderListData = orderListData;
        this.context = context;
        this.orderListClickListener = orderListClickListener;
    }

    @Override
    public void onBindViewHolder(final OrderListViewHolder holder, int position) {
        OrderListObject orderListObject = orderListData.get(position);
        holder.tvOrderName.setText(orderListObject.getOrderlistName());

        // The entry is captured on each binding, so a recycled view always reports the entry it
        // was last bound to.
        holder.btnOrderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderListClickListener.onClick(orderListObject);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderListClickListener.onClick(orderListObject);
            }
        });
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_order_listview, viewGroup, false);
        return new OrderListViewHolder(view);
    }

    /**
     * Copies the given entries into the held list, then notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setOrderListData(List<OrderListObject> orderListData) {
        this.orderListData.clear();
        this.orderListData.addAll(orderListData);
        this.notifyDataSetChanged();
    }
    public static class OrderListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderName;
        public Button btnOrderName;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            tvOrderName = itemView.findViewById(R.id.tv_mall_order);
            btnOrderName = itemView.findViewById(R.id.btn_mall_order);

        }
    }

    public interface OrderListClickListener {
        void onClick(OrderListObject orderListObject);
    }
}
