/*
 * Shows RefundItemInfo entries as rows of refund_list_layout with the name, status text, supplier,
 * price, number and an icon loaded by Glide. The list is the caller's ArrayList, kept by
 * reference. Tapping a row passes its item to the RefundClickListener given at construction.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.Order.RefundItemInfo;

import java.util.ArrayList;

public class RefundRecyclerViewAdapter extends RecyclerView.Adapter<RefundRecyclerViewAdapter.MyReviewRecyclerViewHolder>{

    public ArrayList<RefundItemInfo> refundList;
    public Context context;
    public RefundClickListener refundClickListener;
    public RefundRecyclerViewAdapter(Context context, ArrayList<RefundItemInfo> refundList, RefundClickListener clickListener) {
        this.context = context;
        this.refundList = refundList;
        this.refundClickListener=clickListener;
    }
    @Override
    public int getItemCount(){
        return this.refundList.size();
    }

    @Override
    public void onBindViewHolder(MyReviewRecyclerViewHolder holder, final int position){
        // The holder is marked not recyclable, so its views are not handed to another position and
        // the position captured by the click listener below stays tied to this row.
        holder.setIsRecyclable(false);
        holder.refundproduct.setText(refundList.get(position).getName());
        holder.refundStatus.setText(refundList.get(position).getStatus_str());
        holder.refundSupplier.setText(refundList.get(position).getSupplier_name());
        // When splitting on "K" yields more than one piece, only the second piece is shown.
        // "K1200" becomes "1200", while "1200" and "1200K" stay unchanged because split drops the
        // trailing empty piece. With several Ks, as in "K12K5", only "12" survives.
        String price = refundList.get(position).getUnit_price();
        String[] spc_price = price.split("K");
        if(spc_price.length>1){
            price = spc_price[1];
        }
        holder.refundPrice.setText(price);
        // String.valueOf turns the number into text; handing a bare int to setText would instead
        // look it up as a string resource id.
        holder.tvRefundNumber.setText(String.valueOf(refundList.get(position).getNumber()));
        Glide.with(context).load(refundList.get(position).getDeal_icon()).into(holder.refundImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when the row was bound.
                refundClickListener.onClick(refundList.get(position));
            }
        });

    }

    @Override
    public RefundRecyclerViewAdapter.MyReviewRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = UiHelper.inflateLayout(parent, R.layout.refund_list_layout, parent, false);
        MyReviewRecyclerViewHolder mvh = new MyReviewRecyclerViewHolder(view);
        return mvh;
    }
    public class MyReviewRecyclerViewHolder extends RecyclerView.ViewHolder{
        public TextView refundproduct,refundStatus,refundSupplier,refundPrice,tvRefundNumber;

        public ImageView refundImg;

        public MyReviewRecyclerViewHolder(View itemView){
            super(itemView);

            refundStatus = (TextView)itemView.findViewById(R.id.tv_refund_status);
            refundImg = (ImageView) itemView.findViewById(R.id.refund_img);
            refundproduct = (TextView) itemView.findViewById(R.id.tv_refund_pname);
            refundSupplier = (TextView) itemView.findViewById(R.id.tv_refund_supplier_name);
            refundPrice = (TextView) itemView.findViewById(R.id.tv_refund_price);
            tvRefundNumber = (TextView) itemView.findViewById(R.id.tv_refund_number);
        }
    }
    public interface RefundClickListener{
        void onClick(RefundItemInfo refundItemInfo);
    }

}
