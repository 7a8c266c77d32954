/*
 * Shows MyCouponObj entries as rows of coupon_list_layout and fills five text views per row: tip,
 * time info, price tip, name and the coupon value. onCreateViewHolder inflates a row and looks up
 * its views once, and onBindViewHolder fills them for each position. The data comes from the
 * caller's list, which the three-argument constructor keeps by reference, or from
 * setMycouponListObjs, which refills the adapter's own list.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.MyCouponObj;

import java.util.ArrayList;

public class MyCouponRecyclerViewAdapter extends RecyclerView.Adapter<MyCouponRecyclerViewAdapter.MyCouponRecyclerViewHolder>{

    /**
     * Empty until filled, so with the two-argument constructor getItemCount returns 0 before
     * setMycouponListObjs runs.
     */
    public ArrayList<MyCouponObj> mycouponListObjs = new ArrayList<>();
    public Context context;
    public MyCouponClickListener myCouponClickListener;
    public MyCouponRecyclerViewAdapter(Context context, MyCouponClickListener clickListener) {
        this.context = context;
        this.myCouponClickListener=clickListener;
    }
    public MyCouponRecyclerViewAdapter(Context context, ArrayList<MyCouponObj> mDataset, MyCouponClickListener clickListener) {
        this.context = context;
        this.mycouponListObjs = mDataset;
        this.myCouponClickListener=clickListener;

    }
    @Override
    public int getItemCount(){
        return this.mycouponListObjs.size();
    }

    @Override
    public void onBindViewHolder(MyCouponRecyclerViewHolder holder, int position){
        final MyCouponObj myCouponObj = mycouponListObjs.get(position);

        holder.tvCouponDesc2.setText(myCouponObj.getYouhui_tip());
        holder.tvCouponDescDate.setText(myCouponObj.getTime_info());
        holder.tvCouponStatus.setText(myCouponObj.getPrice_tip());
        holder.tvCouponTitle.setText(myCouponObj.getName());
        // The value string is parsed to a double and handed to
        // MyApplication.doubleToStringNoDecimal for display. A value that is not a number, such as
        // "abc", throws NumberFormatException during bind, and null throws NullPointerException.
        String coupon_price = MyApplication.doubleToStringNoDecimal(Double.parseDouble(myCouponObj.getValue()));
        holder.tvCouponPrice.setText(coupon_price);

    }

    @Override
    public MyCouponRecyclerViewAdapter.MyCouponRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = UiHelper.inflateLayout(parent, R.layout.coupon_list_layout, parent, false);
        MyCouponRecyclerViewHolder mvh = new MyCouponRecyclerViewHolder(view);
        return mvh;
    }
    public class MyCouponRecyclerViewHolder extends RecyclerView.ViewHolder{
        public TextView tvCouponPrice,tvCouponTitle,tvCouponDescDate,tvCouponDesc2,tvCouponStatus;

        public MyCouponRecyclerViewHolder(View itemView){
            super(itemView);
            tvCouponPrice = (TextView)itemView.findViewById(R.id.tv_coupon_price);
            tvCouponTitle = (TextView)itemView.findViewById(R.id.tv_coupon_title);
            tvCouponDescDate = (TextView)itemView.findViewById(R.id.tv_coupon_desc_date);
            tvCouponDesc2 = (TextView)itemView.findViewById(R.id.tv_coupon_desc2);
            tvCouponStatus = (TextView)itemView.findViewById(R.id.tv_coupon_status);

        }
    }
    /**
     * Clears the adapter's list, refills it and then redraws every row. Passing the adapter's own
     * list empties it, because clear() runs before addAll.
     */
    public void setMycouponListObjs(ArrayList<MyCouponObj> mycouponListObjs) {
        this.mycouponListObjs.clear();
        this.mycouponListObjs.addAll(mycouponListObjs);
        notifyDataSetChanged();
    }
    public interface MyCouponClickListener{
        void onClick(MyCouponObj myCouponObj);
    }
}
