/*
 * Shows MyCouponObj entries in recycler_view_spin_list and picks which parts of each row are
 * visible from the item's type string and integer status. Type "3" switches between two layouts:
 * one shows the value in tvCouponPrice, the other shows it in tvcouponPriceUsed along with a
 * status icon. Types "1" and "2" hide both layouts and only show or hide the icon. Status 0 loads
 * expired_ic, status 2 loads used_ic, and status 1 hides the icon. A copy button on each row
 * passes the displayed code to onCopyFunc, and tapping the row passes the item to onClick, both on
 * the listener given at construction.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.object.MyCouponObj;

import java.util.ArrayList;

public class MySpinWinRecyclerViewAdapter extends RecyclerView.Adapter<MySpinWinRecyclerViewAdapter.MySpinWinRecyclerViewHolder>{

    /**
     * Holds the rows. The three-argument constructor swaps in the caller's list by reference, and
     * setMycouponListObjs refills it in place.
     */
    public ArrayList<MyCouponObj> myspinwinListObjs = new ArrayList<>();
    public Context context;
    public MySpinWinClickListener mySpinWinClickListener;
    public MySpinWinRecyclerViewAdapter(Context context, MySpinWinClickListener clickListener) {
        this.context = context;
        this.mySpinWinClickListener=clickListener;
    }
    public MySpinWinRecyclerViewAdapter(Context context, ArrayList<MyCouponObj> mDataset, MySpinWinClickListener clickListener) {
        this.context = context;
        this.myspinwinListObjs = mDataset;
        this.mySpinWinClickListener=clickListener;

    }
    @Override
    public int getItemCount(){
        return this.myspinwinListObjs.size();
    }

    @Override
    public void onBindViewHolder(final MySpinWinRecyclerViewHolder recyclerViewHolder, int position){
        final MyCouponObj myCouponObj = myspinwinListObjs.get(position);

        recyclerViewHolder.tvCouponDesc2.setText(myCouponObj.getCoupon_brief());
        recyclerViewHolder.tvCouponDescDate.setText(myCouponObj.getTime_info());
        recyclerViewHolder.tvCouponTitle.setText(myCouponObj.getName());

        // The type is compared as a string ignoring case, so it must not be null. Only the listed
        // type and status pairs set visibility and code text; any other pair leaves those views as
        // the reused holder last had them.
        if(myCouponObj.getType().equalsIgnoreCase("3")){
            // Status 0 and status 2 give the same layout, the used layout with the value in
            // tvcouponPriceUsed. They differ only in the icon: expired_ic for 0 and used_ic for 2.
            if(myCouponObj.getStatus()==0){
                recyclerViewHolder.couponLayoutUsed.setVisibility(View.VISIBLE);
                recyclerViewHolder.couponLayout.setVisibility(View.GONE);
                recyclerViewHolder.tvCouponPrice.setVisibility(View.GONE);
                recyclerViewHolder.tvcouponPriceUsed.setVisibility(View.VISIBLE);
                recyclerViewHolder.ivUsedExp.setVisibility(View.VISIBLE);
                recyclerViewHolder.tvcouponPriceUsed.setText(myCouponObj.getValue());
                Log.d("MySpin","coupon code = "+myCouponObj.getCode());
                recyclerViewHolder.tvCouponCode.setText(myCouponObj.getCode());
                RequestOptions requestOptions3 = new RequestOptions();
                requestOptions3.placeholder(R.drawable.error_pic);
                requestOptions3.error(R.drawable.error_pic);


                // Glide loads the local drawable into the icon, with error_pic shown while it
                // loads or if loading fails.
                RequestBuilder<Drawable> statusloadRequest = Glide.with(context).load(R.drawable.expired_ic);
                statusloadRequest.apply(requestOptions3);
                statusloadRequest.into(recyclerViewHolder.ivUsedExp);

            }else if(myCouponObj.getStatus()==1){
                recyclerViewHolder.couponLayoutUsed.setVisibility(View.GONE);
                recyclerViewHolder.couponLayout.setVisibility(View.VISIBLE);
                recyclerViewHolder.tvCouponPrice.setVisibility(View.VISIBLE);
                recyclerViewHolder.tvcouponPriceUsed.setVisibility(View.GONE);
                recyclerViewHolder.ivUsedExp.setVisibility(View.GONE);
                Log.d("MySpin","coupon code = "+myCouponObj.getCode());
                recyclerViewHolder.tvCouponCode.setText(myCouponObj.getCode());
                recyclerViewHolder.tvCouponPrice.setText(myCouponObj.getValue());

            }else if(myCouponObj.getStatus()==2){
                recyclerViewHolder.couponLayoutUsed.setVisibility(View.VISIBLE);
                recyclerViewHolder.couponLayout.setVisibility(View.GONE);
                recyclerViewHolder.tvCouponPrice.setVisibility(View.GONE);
                recyclerViewHolder.tvcouponPriceUsed.setVisibility(View.VISIBLE);
                recyclerViewHolder.ivUsedExp.setVisibility(View.VISIBLE);
                Log.d("MySpin","coupon code = "+myCouponObj.getCode());
                recyclerViewHolder.tvCouponCode.setText(myCouponObj.getCode());
                recyclerViewHolder.tvcouponPriceUsed.setText(myCouponObj.getValue());

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.error_pic);
                requestOptions.error(R.drawable.error_pic);

                RequestBuilder<Drawable> imageRequest = Glide.with(context).load(R.drawable.used_ic);
                imageRequest.apply(requestOptions);
                imageRequest.into(recyclerViewHolder.ivUsedExp);

            }
        }else if(myCouponObj.getType().equalsIgnoreCase("1")){
            // Types "1" and "2" run the same steps: both coupon layouts and the used price are
            // hidden, tvCouponPrice keeps its previous visibility, and only the icon depends on
            // status.
            recyclerViewHolder.couponLayout.setVisibility(View.GONE);
            recyclerViewHolder.couponLayoutUsed.setVisibility(View.GONE);
            recyclerViewHolder.tvcouponPriceUsed.setVisibility(View.GONE);
            Log.d("MySpin","coupon code = "+myCouponObj.getCode());
            recyclerViewHolder.tvCouponCode.setText(myCouponObj.getCode());
            if(myCouponObj.getStatus()==0){
                recyclerViewHolder.ivUsedExp.setVisibility(View.VISIBLE);
                // These loads set no placeholder or error drawable, unlike the loads in the type
                // "3" branch.
                Glide.with(context).load(R.drawable.expired_ic).into(recyclerViewHolder.ivUsedExp);
            }else if(myCouponObj.getStatus()==1){
                recyclerViewHolder.ivUsedExp.setVisibility(View.GONE);
            }else {
                if(myCouponObj.getStatus()==2){
                    recyclerViewHolder.ivUsedExp.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.used_ic).into(recyclerViewHolder.ivUsedExp);
                }
            }
        }else if(myCouponObj.getType().equalsIgnoreCase("2")){
            recyclerViewHolder.couponLayout.setVisibility(View.GONE);
            recyclerViewHolder.couponLayoutUsed.setVisibility(View.GONE);
            recyclerViewHolder.tvcouponPriceUsed.setVisibility(View.GONE);
            Log.d("MySpin","coupon code = "+myCouponObj.getCode());
            recyclerViewHolder.tvCouponCode.setText(myCouponObj.getCode());
            if(myCouponObj.getStatus()==0){
                recyclerViewHolder.ivUsedExp.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.expired_ic).into(recyclerViewHolder.ivUsedExp);
            }else if(myCouponObj.getStatus()==1){
                recyclerViewHolder.ivUsedExp.setVisibility(View.GONE);
            }else {
                if(myCouponObj.getStatus()==2){
                    recyclerViewHolder.ivUsedExp.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.used_ic).into(recyclerViewHolder.ivUsedExp);
                }
            }
        }

        // The copy button sends the text currently shown in tvCouponCode, not the object's code
        // field, so it reflects what this row displays at click time.
        recyclerViewHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySpinWinClickListener.onCopyFunc(recyclerViewHolder.tvCouponCode.getText().toString());
            }
        });
        // Reassigned on every bind so that a reused row reports the item it now shows.
        recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySpinWinClickListener.onClick(myCouponObj);
            }
        });

    }

    @Override
    public MySpinWinRecyclerViewAdapter.MySpinWinRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = UiHelper.inflateLayout(parent, R.layout.recycler_view_spin_list, parent, false);
        MySpinWinRecyclerViewHolder mvh = new MySpinWinRecyclerViewHolder(view);
        return mvh;
    }
    public class MySpinWinRecyclerViewHolder extends RecyclerView.ViewHolder{
        public TextView tvCouponPrice,tvCouponTitle,tvCouponDescDate,tvCouponDesc2,tvCouponStatus,tvcouponPriceUsed,tvCouponCode;
        public LinearLayout couponLayout,couponLayoutUsed;
        public ImageView ivUsedExp;
        public ImageButton btnCopy;

        public MySpinWinRecyclerViewHolder(View itemView){
            super(itemView);
            tvCouponPrice = (TextView)itemView.findViewById(R.id.tv_coupon_price);
            tvCouponTitle = (TextView)itemView.findViewById(R.id.tv_coupon_title);
            tvCouponDescDate = (TextView)itemView.findViewById(R.id.tv_coupon_desc_date);
            tvCouponDesc2 = (TextView)itemView.findViewById(R.id.tv_coupon_desc2);
            couponLayout = (LinearLayout)itemView.findViewById(R.id.coupon_layout);
            couponLayoutUsed = (LinearLayout)itemView.findViewById(R.id.coupon_layout_used);
            tvcouponPriceUsed = (TextView)itemView.findViewById(R.id.tv_coupon_price_used);
            ivUsedExp = (ImageView)itemView.findViewById(R.id.iv_used_exp);
            btnCopy = (ImageButton)itemView.findViewById(R.id.btn_copy);
            tvCouponCode = (TextView)itemView.findViewById(R.id.tv_coupon_code);

        }
    }
    /**
     * Clears the current list, adds the given items and redraws all rows. Passing the adapter's
     * own list empties it.
     */
    public void setMycouponListObjs(ArrayList<MyCouponObj> myspinwinListObjs) {
        this.myspinwinListObjs.clear();
        this.myspinwinListObjs.addAll(myspinwinListObjs);
        notifyDataSetChanged();
    }
    /**
     * Row callbacks: onCopyFunc receives the code text from the copy button, and onClick receives
     * the tapped item.
     */
    public interface MySpinWinClickListener{
        void onCopyFunc(String keyword);
        void onClick(MyCouponObj myCouponObj);
    }
}
