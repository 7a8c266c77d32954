/*
 * Shows collection deals in a RecyclerView, one card per CollectionDetailDealListObj, with a
 * single view type. onCreateViewHolder inflates rv_collection_layout, and each holder looks up
 * every card view once. onBindViewHolder delegates to populateItemRows, which fills the image,
 * name, prices, sold count, discount, deal-tag icons, rating and shop label, and sends taps to the
 * click listener. The list is replaced through setProductObjArrayList or extended through
 * addProductList, and both redraw every row.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.CollectionDetailDealListObj;
import com.talletix.shopmyarmobileapp.home_page.object.DealTag;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.MyViewHolder> {
    public ArrayList<CollectionDetailDealListObj> collectionArrayList = new ArrayList<>();
    public Context context;

    public  AdapterClickListener adapterClickListener;

    /**
     * This constructor keeps the empty default list, so the count is 0 until data is added or set.
     */
    public CollectionAdapter(Context context, AdapterClickListener adapterClickListener) {
        this.context = context;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * This constructor takes the caller's list object as the adapter's list and sets no click
     * listener field.
     */
    public CollectionAdapter(Context context, ArrayList<CollectionDetailDealListObj> collectionArrayList) {
        this.context = context;
        this.collectionArrayList = collectionArrayList;
    }



    public  static class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView ivNewArrival;
        public TextView tvNewArrival,tvNewArrivalPrice,tvNewArrivalSold,tvOfficialStores;
        public TextView tvStrikeMmkListPage,tvOldPriceDetailListPage,tvShowDiscount;
        public LinearLayout linearLayout,layoutDiscount,layoutOfficialStores;
        public ImageView imgGift,imgFreedelvery,imgFullfillment;
        public RatingBar rbHome;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivNewArrival=itemView.findViewById(R.id.iv_newArrival_seasonal);
            tvNewArrival=itemView.findViewById(R.id.tv_newArrival_seasonal);
            tvNewArrivalPrice=itemView.findViewById(R.id.tv_newArrival_price_seasonal);
            tvNewArrivalSold=itemView.findViewById(R.id.tv_newArrival_sold_seasonal);

            tvStrikeMmkListPage =itemView.findViewById(R.id.tv_strike_mmk_list_page_seasonal);
            tvOldPriceDetailListPage=itemView.findViewById(R.id.tv_old_price_detail_list_page_seasoanl);
            linearLayout=itemView.findViewById(R.id.strike_layout_seasonal);
            tvShowDiscount=itemView.findViewById(R.id.tv_show_discount_seasonal);
            layoutDiscount=itemView.findViewById(R.id.layout_discount_seasonal);
            imgGift=itemView.findViewById(R.id.img_gift_seasonal);
            imgFreedelvery=itemView.findViewById(R.id.img_freedelivery_seasonal);
            imgFullfillment=itemView.findViewById(R.id.img_fullfillment_seasonal);
            rbHome=itemView.findViewById(R.id.rb_home_seasonal);
            layoutOfficialStores=itemView.findViewById(R.id.layout_official_stores_seasonal);
            tvOfficialStores=itemView.findViewById(R.id.tv_official_stores_seasonal);
        }
    }

    @Override
    public int getItemCount() {
        return collectionArrayList.size();
    }

    /**
     * The item is final so the click handler below can capture it for this bind.
     */
    private void populateItemRows(final MyViewHolder holder, int position) {
        final CollectionDetailDealListObj collectionObj = collectionArrayList.get(position);
        RequestOptions config = UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);
        RequestManager imageRequestBuilder = Glide.with(context);
        imageRequestBuilder.setDefaultRequestOptions(config);
        // UiHelper supplies error_pic as both the placeholder and the error image before Glide
        // loads the item's icon.
        imageRequestBuilder.load(collectionObj.getIcon())
                .into(holder.ivNewArrival);

        holder.tvNewArrival.setText(collectionObj.getName());
        String currentPrice = MyApplication.doubleToStringNoDecimal(collectionObj.getCurrent_price());
        holder.tvNewArrivalPrice.setText(currentPrice);

        String originPrice = MyApplication.doubleToStringNoDecimal(collectionObj.getOrigin_price());
        // Uses exact double comparison. When the prices differ, the old price appears struck
        // through as "MMK " followed by the formatted origin price, in a single text view. The
        // strike flag stays on recycled holders, but it is seen only while the layout is visible.
        if (collectionObj.getCurrent_price() != collectionObj.getOrigin_price()) {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.tvOldPriceDetailListPage.setText("MMK "+originPrice);
            holder.tvOldPriceDetailListPage.setPaintFlags(holder.tvOldPriceDetailListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.linearLayout.setVisibility(View.GONE);
        }

        // The buy count must be an integer string, or parseInt throws. "0" leaves the text empty,
        // while "12" shows "Sold 12", built from the raw string.
        int buy_count = Integer.parseInt(collectionObj.getBuy_count());
        if (buy_count == 0) {
            holder.tvNewArrivalSold.setText("");
        } else {
            holder.tvNewArrivalSold.setText("Sold " + collectionObj.getBuy_count());
        }

        // A discount of 0 hides the badge. Any other value shows with " %", so 20 becomes "20 %".
        if (collectionObj.getDiscount() != 0) {
            holder.layoutDiscount.setVisibility(View.VISIBLE);
            String discount = String.valueOf(collectionObj.getDiscount()) + " %";
            holder.tvShowDiscount.setText(discount);

        } else {
            holder.layoutDiscount.setVisibility(View.GONE);
        }

        // All tag icons are reset to hidden because holders are reused. Otherwise a previous
        // item's icons would carry over.
        holder.imgFullfillment.setVisibility(View.GONE);
        holder.imgGift.setVisibility(View.GONE);
        holder.imgFreedelvery.setVisibility(View.GONE);
        // A null or empty tag list leaves all three icons hidden.
        if (collectionObj.getDeal_tags() != null && collectionObj.getDeal_tags().size() != 0) {
            ArrayList<String> data = new ArrayList<>();
            ArrayList<DealTag> tagObjs = collectionObj.getDeal_tags();
            for (int i = 0; i < tagObjs.size(); i++) {
                // Tag id 2 loads into imgFullfillment, 3 into imgGift and 8 into imgFreedelvery,
                // and other ids are skipped. A repeated id reloads into the same view, so the last
                // matching tag wins.
                if (tagObjs.get(i).getId() == 2) {
                    RequestOptions tagOptions =   UiHelper.applyVisibilityAndConfig(holder.imgFullfillment,View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);
                    RequestManager tagRequestManager = Glide.with(context);
                    tagRequestManager.setDefaultRequestOptions(tagOptions);
                    tagRequestManager.load(tagObjs.get(i).getIcon())
                            .into(holder.imgFullfillment);
                } else if (tagObjs.get(i).getId() == 3) {
                    RequestOptions tagOptions =   UiHelper.applyVisibilityAndConfig(holder.imgGift,View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);
                    RequestManager tagRequestManager = Glide.with(context);
                    tagRequestManager.setDefaultRequestOptions(tagOptions);
                    tagRequestManager.load(tagObjs.get(i).getIcon())
                            .into(holder.imgGift);
                } else if (tagObjs.get(i).getId() == 8) {
                    RequestOptions tagOptions =   UiHelper.applyVisibilityAndConfig(holder.imgFreedelvery,View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);
                    RequestManager tagRequestManager = Glide.with(context);
                    tagRequestManager.setDefaultRequestOptions(tagOptions);
                    tagRequestManager.load(tagObjs.get(i).getIcon())
                            .into(holder.imgFreedelvery);

                }
            }
        }
        //rating
        float point = Float.parseFloat(collectionObj.getAvg_point());
        // The rating comes from the average point string parsed with Float.parseFloat just above,
        // so that string must be numeric.
        holder.rbHome.setRating(point);
        //official stores
        holder.layoutOfficialStores.setVisibility(View.GONE);
        // Shop type is read without a null check, so it must be non-null here. "0" and "3" show
        // labels with their own texts, and any other value hides the label.
        if (collectionObj.getShop_type().equalsIgnoreCase("0")) {
            holder.layoutOfficialStores.setVisibility(View.VISIBLE);
            holder.tvOfficialStores.setText("By Spree");
        } else if (collectionObj.getShop_type().equalsIgnoreCase("3")) {
            holder.layoutOfficialStores.setVisibility(View.VISIBLE);
            holder.tvOfficialStores.setText("Official Store");
        } else {
            holder.layoutOfficialStores.setVisibility(View.GONE);
        }


        // The handler captures this bind's item and passes it to the listener on tap. A later bind
        // replaces the handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListener.onClick(collectionObj);

            }
        });
    }

    //addProductList
    public void addProductList(ArrayList<CollectionDetailDealListObj> collectionObjs) {
        // Appends every given item, then calls notifyDataSetChanged once. This redraws all rows
        // rather than notifying each insert as BrandAdapter2.add does.
        for (CollectionDetailDealListObj newProObj : collectionObjs) {
            collectionArrayList.add(newProObj);
        }
        notifyDataSetChanged();
    }

    //setProductObjArrayList
    public void setProductObjArrayList(ArrayList<CollectionDetailDealListObj> collectionArrayList) {
        // Clears the held list, copies the given items into it, then redraws every row. Passing
        // the held list itself leaves it empty, because clear runs before addAll.
        this.collectionArrayList.clear();
        this.collectionArrayList.addAll(collectionArrayList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CollectionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= UiHelper.inflateLayout(parent,R.layout.rv_collection_layout,parent,false);
        return new CollectionAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionAdapter.MyViewHolder holder, int position) {
        // With one view type, every position is bound through populateItemRows.
        populateItemRows(holder, position);
    }

    public interface AdapterClickListener{
        void onClick(CollectionDetailDealListObj productObj);
    }
}
