/*
 * Shows product cards for a filtered product list in either a grid or a linear card layout, chosen
 * when each view holder is inflated. Products are appended with addProductList or replaced with
 * setProductObjArrayList, and both refresh all rows. Binding fills the image, name, current price,
 * a struck-through original price when it differs, a rating, a discount badge, up to three
 * deal-tag icons and a shop-type label. Each optional part is reset first or in an else branch, so
 * recycled rows show no stale values. A tap passes the product to the FilterClickListener and then
 * saves its id in shared preferences.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.talletix.shopmyarmobileapp.home_page.object.DealTag;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {


    /**
     * Owned by the adapter and starts empty. Both list methods copy elements in, so later changes
     * to a caller's list do not show here.
     */
    public ArrayList<ProductObj> fproductObjArrayList = new ArrayList<>();
    /**
     * Read only in onCreateViewHolder to pick the card layout. A null value would make the switch
     * there throw NullPointerException.
     */
    public LayoutManagerType mCurrentLayoutManagerType;
    public Context context;
    public FilterClickListener filterClickListener;

    public FilterAdapter(Context context,LayoutManagerType mCurrentLayoutManagerType,FilterClickListener filterClickListener){
        this.context = context;
        this.mCurrentLayoutManagerType = mCurrentLayoutManagerType;
        this.filterClickListener = filterClickListener;
    }

    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }

    public interface FilterClickListener{
        void onClick(ProductObj productObj);
    }

    @Override
    public int getItemCount() {
        return fproductObjArrayList.size();
    }

    /**
     * Appends in order and keeps the current rows, so 20 shown plus 10 passed gives 30. Duplicates
     * are not filtered out, and notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void addProductList(ArrayList<ProductObj> productObjArrayList){
        for(ProductObj productObj:productObjArrayList){
            this.fproductObjArrayList.add(productObj);
        }
        notifyDataSetChanged();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder{

        public ImageView ivNewArrival,imgFreedelveryCategory,imgFullfillmentCategory,imgGiftCategory;
        public TextView tvNewArrival,tvNewArrivalPrice, tvShowDiscountCategory,tvOfficialStoreCategory,tvStrikeMmkCategory,tvOldPriceCategory;
        public LinearLayout layoutDiscountCategory,layoutOfficialStoreCategory,strikeLayoutCategory;
        public RatingBar rbFilter;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);

            ivNewArrival = itemView.findViewById(R.id.iv_newArrival_form_paginate);
            tvNewArrival = itemView.findViewById(R.id.tv_newArrival_form_paginate);
            tvNewArrivalPrice = itemView.findViewById(R.id.tv_newArrival_price_form_paginate);

            imgFreedelveryCategory = itemView.findViewById(R.id.img_freedelivery_category);
            imgGiftCategory = itemView.findViewById(R.id.img_gift_category);
            imgFullfillmentCategory = itemView.findViewById(R.id.img_fullfillment_category);
            layoutDiscountCategory = itemView.findViewById(R.id.layout_discount_category);
            tvShowDiscountCategory = itemView.findViewById(R.id.tv_show_discount_category);
            layoutOfficialStoreCategory = itemView.findViewById(R.id.layout_official_store_category);
            tvOfficialStoreCategory = itemView.findViewById(R.id.tv_official_store_category);
            strikeLayoutCategory = itemView.findViewById(R.id.strike_layout_category);
            tvStrikeMmkCategory = itemView.findViewById(R.id.tv_strike_mmk_category);
            tvOldPriceCategory = itemView.findViewById(R.id.tv_old_price_category);
            rbFilter = itemView.findViewById(R.id.rb_filter);
        }
    }



    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        ProductObj productObj = fproductObjArrayList.get(position);

        // Options built from error_pic are set as the request manager's defaults before the
        // getF_icon() image loads into the card.
        RequestOptions sizeConfig=  UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);

        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(sizeConfig);
        requestManager.load(productObj.getF_icon()).into(holder.ivNewArrival);

        Log.d("PostRecyclerAdapter", "Post recycler adapter data = " + productObj.getName());
        holder.tvNewArrival.setText(productObj.getName());

        String profitCurrentPriceMMK = MyApplication.doubleToStringNoDecimal(productObj.getCurrent_price());
        holder.tvNewArrivalPrice.setText(profitCurrentPriceMMK);

        // Equal prices hide the old-price row. Otherwise the row shows the original price, and
        // both the currency label and the amount get the strike-through flag. The flag is OR'ed
        // onto the existing paint flags, so repeated binds leave it set without changing other
        // flags.
        if (productObj.getOrigin_price() == productObj.getCurrent_price()){
            holder.strikeLayoutCategory.setVisibility(View.GONE);

        }else{
            holder.strikeLayoutCategory.setVisibility(View.VISIBLE);

            String profitOriginPriceMMK = MyApplication.doubleToStringNoDecimal(productObj.getOrigin_price());
            holder.tvOldPriceCategory.setText(profitOriginPriceMMK);

            holder.tvStrikeMmkCategory.setPaintFlags(holder.tvStrikeMmkCategory.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPriceCategory.setPaintFlags(holder.tvOldPriceCategory.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        // avg_point must be a numeric string such as 4.5. Float.parseFloat throws
        // NumberFormatException on empty or non-numeric text and NullPointerException on null.
        holder.rbFilter.setRating(Float.parseFloat(productObj.getAvg_point()));

        // Any non-zero discount shows the badge, with its text set to the value followed by " %".
        // A zero discount hides the badge so a recycled card drops it.
        if (productObj.getDiscount() !=0 ){
            holder.layoutDiscountCategory.setVisibility(View.VISIBLE);
            holder.tvShowDiscountCategory.setText(productObj.getDiscount()+" %");

        }else{
            holder.layoutDiscountCategory.setVisibility(View.GONE);

        }
        // getDeal_tags() must not be null, because size() is called on it here.
        if (productObj.getDeal_tags().size() != 0){
            //show dealtags
            ArrayList<DealTag> dealTagsObjArrayList = new ArrayList<>();
            dealTagsObjArrayList = productObj.getDeal_tags();
            // All three icons are hidden first so a recycled row drops icons from its previous
            // product. Each tag with id 2, 3 or 8 then turns its own icon back on and loads its
            // getIcon() into it. For example, tags 3 and 8 show imgGiftCategory and
            // imgFreedelveryCategory, while imgFullfillmentCategory stays hidden.
            holder.imgFullfillmentCategory.setVisibility(View.GONE);
            holder.imgGiftCategory.setVisibility(View.GONE);
            holder.imgFreedelveryCategory.setVisibility(View.GONE);
            for (int i=0;i<dealTagsObjArrayList.size();i++){
                Log.d("PostRecyclerAdapter", "get id data = " + dealTagsObjArrayList.get(i).getId());
                if (dealTagsObjArrayList.get(i).getId() == 2){
                    // The helper receives the icon view and View.VISIBLE along with the error_pic
                    // drawables. Its returned options become the request manager's defaults for
                    // this icon load, and the same pattern repeats for ids 3 and 8.
                    RequestOptions sizeConfig1=  UiHelper.applyVisibilityAndConfig(holder.imgFullfillmentCategory, View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);

                    RequestManager requestManager1 = Glide.with(context);
                    requestManager1.setDefaultRequestOptions(sizeConfig1);
                    requestManager1.load(dealTagsObjArrayList.get(i).getIcon()).into(holder.imgFullfillmentCategory);

                }else if (dealTagsObjArrayList.get(i).getId() == 3){
                    RequestOptions sizeConfig1=  UiHelper.applyVisibilityAndConfig(holder.imgGiftCategory, View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);

                    RequestManager requestManager1 = Glide.with(context);
                    requestManager1.setDefaultRequestOptions(sizeConfig1);
                    requestManager1.load(dealTagsObjArrayList.get(i).getIcon()).into(holder.imgGiftCategory);
                }else if (dealTagsObjArrayList.get(i).getId() == 8){
                    RequestOptions sizeConfig1=  UiHelper.applyVisibilityAndConfig(holder.imgFreedelveryCategory, View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);

                    RequestManager requestManager1 = Glide.with(context);
                    requestManager1.setDefaultRequestOptions(sizeConfig1);
                    requestManager1.load(dealTagsObjArrayList.get(i).getIcon()).into(holder.imgFreedelveryCategory);

                }else{
                    // unknown tag id: no icon for it, keep icons of other tags


                }
            }

        }else{
            holder.imgFullfillmentCategory.setVisibility(View.GONE);
            holder.imgGiftCategory.setVisibility(View.GONE);
            holder.imgFreedelveryCategory.setVisibility(View.GONE);

        }
        // Hidden by default so a recycled row loses its label. Shop type "0" and "3" each show
        // their own fixed label, while "4", null and every other value leave it hidden.
        holder.layoutOfficialStoreCategory.setVisibility(View.GONE);
        if (productObj.getShop_type() !=null){
            if (productObj.getShop_type().equalsIgnoreCase("0")){
                holder.layoutOfficialStoreCategory.setVisibility(View.VISIBLE);
                holder.tvOfficialStoreCategory.setText("By Lumora");
            }else if (productObj.getShop_type().equalsIgnoreCase("3")){
                holder.layoutOfficialStoreCategory.setVisibility(View.VISIBLE);
                holder.tvOfficialStoreCategory.setText("Official Store");
            }else if (productObj.getShop_type().equalsIgnoreCase("4")){
                holder.layoutOfficialStoreCategory.setVisibility(View.GONE);

            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the preference write, so code it runs at once still
                // reads the previously saved id.
                filterClickListener.onClick(productObj);
                // Writes the product's id under arrivalproductid and the literal showMore under
                // arrivalType in the private NewArrivalShowMoreProduct file, overwriting the
                // previous tap. commit() writes synchronously before returning.
                SharedPreferences.Editor editor = context.getSharedPreferences("NewArrivalShowMoreProduct", Context.MODE_PRIVATE).edit();
                editor.putString("arrivalproductid",productObj.getId());
                editor.putString("arrivalType","showMore");
                editor.commit();
                Log.i("Show more item click ","");
            }
        });
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layoutView = null;

        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("PostRecyclerAdapter", "postrecycler = " + mCurrentLayoutManagerType);

        // The layout comes from the type at inflation time. The default branch covers enum
        // constants not listed here and also uses the grid card.
        switch (mCurrentLayoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                layoutView = inflater.inflate(R.layout.newarrival_layout_grid, parent, false);
                break;

            case LINEAR_LAYOUT_MANAGER:
                layoutView = inflater.inflate(R.layout.newarrival_layout_linear, parent, false);
                break;

            default:
                layoutView = inflater.inflate(R.layout.newarrival_layout_grid, parent, false);
                break;
        }

        return new FilterViewHolder(layoutView);
    }


    /**
     * Replaces rather than appends. Passing this adapter's own list would clear it before the copy
     * and leave it empty.
     */
    public void setProductObjArrayList(ArrayList<ProductObj> productObjArrayList){
       this.fproductObjArrayList.clear();
        this.fproductObjArrayList.addAll(productObjArrayList);

        notifyDataSetChanged();
    }

    /**
     * Stores the new type and requests a rebind of all rows. The type is read again only when
     * onCreateViewHolder inflates a holder.
     */
    public void setmCurrentLayoutManagerType(LayoutManagerType mCurrentLayoutManagerType){
        this.mCurrentLayoutManagerType = mCurrentLayoutManagerType;

        notifyDataSetChanged();
    }
}
