/*
 * Binds each deal line of one supplier's order detail into a row showing unit price, quantity,
 * product name, status text, a Glide-loaded icon and an optional specification line. The adapter
 * keeps the list reference it is given and reads it on every bind and count.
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

public class OrderDetailItemRecyclerAdapter extends RecyclerView.Adapter<OrderDetailItemRecyclerAdapter.OrderDetailItemViewHolder> {

    public Context context;
    public ArrayList<DealOrderList> dealOrderLists;
    public String id;

    public OrderDetailItemRecyclerAdapter(Context context, ArrayList<DealOrderList> dealOrderLists) {
        this.context = context;
        this.dealOrderLists = dealOrderLists;
    }

    @Override
    public OrderDetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UiHelper.inflateLayout(parent,R.layout.order_detail_item_layout,parent,false);
        return new OrderDetailItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderDetailItemViewHolder holder, int position) {
        // The unit price comes as a string and is parsed to a double before formatting. For
        // example, "1500" becomes 1500.0. Double.parseDouble throws on a non-numeric value.
        holder.tvPrice.setText(MyApplication.doubleToStringNoDecimal(Double.parseDouble(dealOrderLists.get(position).getUnit_price())));
        holder.tvNumber.setText(String.valueOf(dealOrderLists.get(position).getNumber()));
        holder.tvproduct.setText(dealOrderLists.get(position).getName());
        holder.tvStatus.setText(dealOrderLists.get(position).getDeal_orders());
        // Glide loads the icon asynchronously into the recycled ImageView, so a reused row's image
        // is replaced by this item's icon.
        Glide.with(context).load(dealOrderLists.get(position).getDeal_icon()).into(holder.order_img);
        // An empty attribute string hides the specification view. The VISIBLE branch is needed
        // because rows are recycled, and a holder hidden for an earlier item must be shown again
        // here.
        if(dealOrderLists.get(position).getAttr_str().equalsIgnoreCase("")){
            holder.tvSpecification.setVisibility(View.GONE);
        }
        else{
            holder.tvSpecification.setVisibility(View.VISIBLE);
            // The attribute string is shown after a fixed "Specification: " prefix.
            holder.tvSpecification.setText("Specification: " + dealOrderLists.get(position).getAttr_str());
        }
    }

    @Override
    public int getItemCount() {
        return dealOrderLists.size();
    }

    public class OrderDetailItemViewHolder  extends RecyclerView.ViewHolder{
        public TextView tvStatus, tvproduct, tvPrice, tvNumber,tvSpecification;
        public ImageView order_img;
        public View viewLineMyOrderDetail;
        /**
         * Looks up the row's views once so each bind only sets values.
         */
        public OrderDetailItemViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_detail_status);
            order_img = itemView.findViewById(R.id.order_img);
            tvproduct = itemView.findViewById(R.id.tv_pname);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvSpecification = itemView.findViewById(R.id.tv_specification);
            viewLineMyOrderDetail = itemView.findViewById(R.id.view_line_my_order_detail);
        }
    }
}
