/*
 * Rows for one order's deal lines in the order list, showing name, quantity, unit price, status
 * text and icon. A tap on any row is passed to the listener with the row index and the whole list.
 * OrderRecyclerViewAdapter builds one of these for each order row and maps the tap back to its own
 * order.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class OrderItemRecyclerAdapter extends RecyclerView.Adapter<OrderItemRecyclerAdapter.OrderItemRecyclerViewHolder> {
    public ArrayList<DealOrderList> dealList;
    public Context context;
    /**
     * Required for clicks: every row's click handler calls it without a check.
     */
    public OrderItemRecyclerViewClickListener orderItemRecyclerViewClickListener;
    public OrderItemRecyclerAdapter(Context context, ArrayList<DealOrderList> dealList, OrderItemRecyclerViewClickListener orderItemRecyclerViewClickListener){
        this.dealList = dealList;
        this.context = context;
        this.orderItemRecyclerViewClickListener = orderItemRecyclerViewClickListener;
    }
    @Override
    public OrderItemRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UiHelper.inflateLayout(parent,R.layout.order_item_recycler_layout,parent,false);
        return new OrderItemRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderItemRecyclerViewHolder holder, final int i) {
        holder.pname.setText(dealList.get(i).getName());
        holder.tvnumber.setText(String.valueOf(dealList.get(i).getNumber()));
        // The unit price string is parsed to a double before formatting. For example, "2500"
        // becomes 2500.0. A non-numeric value throws.
        holder.price.setText(MyApplication.doubleToStringNoDecimal(Double.parseDouble(dealList.get(i).getUnit_price())));
        holder.tvStatusDetail.setText(dealList.get(i).getDeal_orders());
        Glide.with(context).load(dealList.get(i).getDeal_icon()).into(holder.order_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the full list rather than the single item, so the receiver can look
                // the item up by index.
                orderItemRecyclerViewClickListener.onClick(i,dealList);
            }
        });
        // Only the last item shows the bottom separator line
        int sizeList = dealList.size() -1;
        // With three items, sizeList is 2, so only the row at index 2 gets VISIBLE. Setting GONE
        // on the other rows matters because a recycled holder may have been the last row before.
        holder.viewLineTwoMyOrder.setVisibility(i == sizeList ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return dealList.size();
    }

    public class OrderItemRecyclerViewHolder extends RecyclerView.ViewHolder{
        public ImageView order_image;
        public TextView pname,price,tvnumber,tvStatusDetail;
        public View viewLineMyOrder,viewLineTwoMyOrder;
        /**
         * Looks up the row's views once per holder. The casts are redundant with the generic
         * findViewById but harmless.
         */
        public OrderItemRecyclerViewHolder(View itemView) {
            super(itemView);
            order_image = (ImageView)itemView.findViewById(R.id.order_img);
            pname = (TextView)itemView.findViewById(R.id.tv_order_pname);
            price = (TextView)itemView.findViewById(R.id.tv_order_price);
            tvnumber = (TextView)itemView.findViewById(R.id.tv_myorder_number);
            tvStatusDetail = (TextView)itemView.findViewById(R.id.tv_status_detail);
            viewLineTwoMyOrder = itemView.findViewById(R.id.view_line_two_my_order);
            viewLineMyOrder = itemView.findViewById(R.id.view_line_my_order);
        }
    }

    /**
     * Callback for a tapped deal line. It receives that line's index and the list it came from.
     */
    public interface OrderItemRecyclerViewClickListener {
        void onClick(int position, ArrayList<DealOrderList> dealOrderLists);
    }
}
