/*
 * Shows filtered products in a RecyclerView as rows or grid cells, with an optional loading row at
 * the end for paged loading. Products enter productObjsResult through add or addAll, and each
 * insert notifies the adapter. addLoadingFooter appends a blank ProductObj and sets
 * isLoadingAdded, so getItemViewType reports the last position as LOADING until
 * removeLoadingFooter takes it off. Item holders inflate a linear or grid layout based on
 * mCurrentLayoutManagerType when they are created. onBindViewHolder fills prices, rating,
 * discount, deal icons and store label, and a row click calls the listener and stores the product
 * id in shared preferences.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.DealTag;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

import static android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;

public class PostRecyclerAdapter_FilterFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Backing list whose indexes are the adapter positions; while the footer is on, its last entry
     * is a blank placeholder ProductObj.
     */
    public ArrayList<ProductObj> productObjsResult;



    public Context context;
    public PostRecyclerAdapterClickListener postRecyclerAdapterClickListener;
    /**
     * Read only in getViewHolder, so it affects only holders created after it changes.
     */
    public FilterPageFragment.LayoutManagerType mCurrentLayoutManagerType;
    /**
     * True while the last list entry is the loading placeholder; getItemViewType and
     * removeLoadingFooter rely on it.
     */
    public boolean isLoadingAdded = false;
    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int ITEM=0;
    public static final int LOADING=1;

    /**
     * Starts with an empty list; the context is later used for Glide requests and for shared
     * preferences in row clicks.
     */
    public PostRecyclerAdapter_FilterFragment(Context context, FilterPageFragment.LayoutManagerType mCurrentLayoutManagerType, PostRecyclerAdapterClickListener postRecyclerAdapterClickListener) {
        this.context = context;
        productObjsResult = new ArrayList<>();
        this.postRecyclerAdapterClickListener = postRecyclerAdapterClickListener;
        this.mCurrentLayoutManagerType=mCurrentLayoutManagerType;
    }

    /**
     * notifyDataSetChanged rebinds all rows, but holders inflated earlier keep their old layout,
     * because the layout is chosen only when a holder is created.
     */
    public void setmCurrentLayoutManagerType(FilterPageFragment.LayoutManagerType mCurrentLayoutManagerType) {
        Log.d("POstRecyclerAdapter", "setmCurrentlayout = "+mCurrentLayoutManagerType);
        this.mCurrentLayoutManagerType = mCurrentLayoutManagerType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        Log.d("PostRecyclerAdapter", "post recycler = " + viewType);
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(viewGroup, layoutInflater);
                break;
            case LOADING:
                View v2 = layoutInflater.inflate(R.layout.item_progress, viewGroup, false);
                viewHolder = new LoadingVH(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Read before the type check, so the footer placeholder is fetched too, but only ITEM rows
        // use it.
        final ProductObj productObj = productObjsResult.get(position);


        switch (getItemViewType(position)) {
            case ITEM:
                final ProductVH productVH = (ProductVH) viewHolder;
                // Both the placeholder and the error image are error_pic, so a row shows it while
                // loading and when the icon URL fails.
                final RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.error_pic).error(R.drawable.error_pic);
                RequestManager requestManager = Glide.with(context);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(productObj.getF_icon()).into(productVH.ivNewArrival);

                Log.d("PostRecyclerAdapter", "Post recycler adapter data = " + productObj.getName());
                productVH.tvNewArrival.setText(productObj.getName());


                // Prices are shown without decimals through the MyApplication helper.
                String mmk = MyApplication.doubleToStringNoDecimal(productObj.getCurrent_price());
                productVH.tvNewArrivalPrice.setText(mmk);

                // The struck-out old price appears only when origin and current price differ; for
                // example, origin 5000 and current 4000 shows 4000 plus a struck 5000. Both
                // branches set visibility because recycled holders keep the state of their last
                // row.
                if(productObj.getOrigin_price() == productObj.getCurrent_price())
                    productVH.strikeLayoutCategory.setVisibility(View.GONE);
                else
                {
                    productVH.strikeLayoutCategory.setVisibility(View.VISIBLE);
                    String strikemmk = MyApplication.doubleToStringNoDecimal(productObj.getOrigin_price());
                    productVH.tvOldPriceCategory.setText(strikemmk);

                    // OR-ing keeps the view's existing paint flags and only adds strike-through.
                    productVH.tvStrikeMmkCategory.setPaintFlags(productVH.tvStrikeMmkCategory.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
                    productVH.tvOldPriceCategory.setPaintFlags(productVH.tvOldPriceCategory.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
                }

                // avg_point arrives as a string, so a non-numeric value throws
                // NumberFormatException and a null one throws NullPointerException here.
                float f = Float.parseFloat(productObj.getAvg_point());
                productVH.rbFilter.setRating(f);


                // Both branches clear the sold text, so a recycled row never shows text from an
                // earlier product.
                if (!productObj.getBuy_count().equalsIgnoreCase("0"))
                {
                    productVH.tvNewArrivalSold.setText("");

                }

                else
                {
                    productVH.tvNewArrivalSold.setText("");

                }

                // A nonzero discount shows as the number followed by " %", for example 15 becomes
                // "15 %"; zero hides the badge.
                if(productObj.getDiscount() != 0)
                {
                    productVH.layoutDiscountCategory.setVisibility(View.VISIBLE);
                    productVH.tvShowDiscountCategory.setText(String.valueOf(productObj.getDiscount()) + " %");
                }
                else {
                    productVH.layoutDiscountCategory.setVisibility(View.GONE);
                }

                // All three deal icons are hidden first so a reused holder drops icons from its
                // previous product; the loop then turns on only the icons whose tag ids appear.
                productVH.imgFullfillmentCategory.setVisibility(View.GONE);
                productVH.imgGiftCategory.setVisibility(View.GONE);
                productVH.imgFreedelveryCategory.setVisibility(View.GONE);
                if(productObj.getDeal_tags().size() != 0){
                    ArrayList<DealTag> dealTags = new ArrayList<>();
                    dealTags = productObj.getDeal_tags();
                    for(int j = 0; j< dealTags.size(); j++){
                        Log.d("PostRecyclerAdapter", "get id data = " + dealTags.get(j).getId());
                        // Tag ids 2, 3 and 8 each map to one icon view. A repeated id loads its
                        // icon again into the same view, and ids outside these three are ignored.
                        if(dealTags.get(j).getId() == 2)
                        {
                            productVH.imgFullfillmentCategory.setVisibility(View.VISIBLE);
                            final RequestOptions requestOptions2 = new RequestOptions().placeholder(R.drawable.error_pic).error(R.drawable.error_pic);
                            RequestManager requestManager2 = Glide.with(context);
                            requestManager2.setDefaultRequestOptions(requestOptions2);
                            requestManager2.load(dealTags.get(j).getIcon()).into(productVH.imgFullfillmentCategory);//Fulfillment
                        }
                        else if(dealTags.get(j).getId() == 3)
                        {
                            productVH.imgGiftCategory.setVisibility(View.VISIBLE);
                            final RequestOptions requestOptions2 = new RequestOptions().placeholder(R.drawable.error_pic).error(R.drawable.error_pic);
                            RequestManager requestManager2 = Glide.with(context);
                            requestManager2.setDefaultRequestOptions(requestOptions2);
                            requestManager2.load(dealTags.get(j).getIcon()).into(productVH.imgGiftCategory);//GiftWrapping
                        }
                        else if (dealTags.get(j).getId() == 8)
                        {
                            productVH.imgFreedelveryCategory.setVisibility(View.VISIBLE);
                            final RequestOptions requestOptions2 = new RequestOptions().placeholder(R.drawable.error_pic).error(R.drawable.error_pic);
                            RequestManager requestManager2 = Glide.with(context);
                            requestManager2.setDefaultRequestOptions(requestOptions2);
                            requestManager2.load(dealTags.get(j).getIcon()).into(productVH.imgFreedelveryCategory);//FreeDelivery
                        }
                        else
                            {
                                // other tag ids have no icon in this row
                        }
                    }
                }
                else {
                    productVH.imgFullfillmentCategory.setVisibility(View.GONE);
                    productVH.imgGiftCategory.setVisibility(View.GONE);
                    productVH.imgFreedelveryCategory.setVisibility(View.GONE);
                }

                // shop_type is compared as a case-insensitive string. "0" and "3" show the store
                // label with different texts, while "4", any other value and null hide it.
                if (productObj.getShop_type()!= null)
                {
                    if (productObj.getShop_type().equalsIgnoreCase("0"))
                    {
                        productVH.layoutOfficialStoreCategory.setVisibility(View.VISIBLE);
                        productVH.tvOfficialStoreCategory.setText("By Lumora");
                    }
                    else if(productObj.getShop_type().equalsIgnoreCase("3"))
                    {
                        productVH.layoutOfficialStoreCategory.setVisibility(View.VISIBLE);
                        productVH.tvOfficialStoreCategory.setText("Official Store");
                    }
                    else if (productObj.getShop_type().equalsIgnoreCase("4"))
                    {
                        productVH.layoutOfficialStoreCategory.setVisibility(View.GONE);
                    }
                    else
                    {
                        productVH.layoutOfficialStoreCategory.setVisibility(View.GONE);
                    }
                }
                else
                {
                    productVH.layoutOfficialStoreCategory.setVisibility(View.GONE);
                }

                // A new listener is set on every bind and captures this bind's productObj, so a
                // click reports the product the row currently shows.
                productVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs first, then the product id and the "showMore" type are
                        // saved under NewArrivalShowMoreProduct; commit writes them before
                        // returning.
                        postRecyclerAdapterClickListener.onClick(productObj);
                        SharedPreferences.Editor editor = context.getSharedPreferences("NewArrivalShowMoreProduct",Context.MODE_PRIVATE).edit();
                        editor.putString("arrivalproductid",productObj.getId());
                        editor.putString("arrivalType","showMore");
                        editor.commit();
                        Log.i("Show more item click ","");

                    }
                });
                break;

            case LOADING:

                break;
        }

    }

    @Override
    public int getItemCount() {
        // Null-guarded, so a missing list counts as zero rows.
        return productObjsResult == null ? 0 : productObjsResult.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is LOADING, and only while the footer flag is set; with 10
        // entries and the footer on, position 9 is LOADING and 0 to 8 are ITEM.
        return (position == productObjsResult.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Notifies just the new last slot instead of the whole list.
     */
    public void add(ProductObj response) {
        productObjsResult.add(response);
        notifyItemInserted(productObjsResult.size() - 1);
    }

    /**
     * Each product goes through add, so every item sends its own insert notification.
     */
    public void addAll(ArrayList<ProductObj> result) {
        Log.d("PostRecyclerAdapter","post adapter add all = " +result.size());
        for (ProductObj response : result) {
            add(response);
        }
    }

    /**
     * indexOf matches by equals and removes only the first match; an item not in the list changes
     * nothing.
     */
    public void remove(ProductObj city) {
        int position = productObjsResult.indexOf(city);
        if (position > -1) {
            productObjsResult.remove(position);
            notifyItemRemoved(position);
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the placeholder is added, so when the insert is notified, the new
     * last position already reports LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ProductObj());
    }

    /**
     * Removes whatever entry is last, so it expects the footer to be present; on an empty list
     * getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = productObjsResult.size() - 1;
        ProductObj result = getItem(position);

        if (result != null) {
            productObjsResult.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag, then removes entry 0 through remove until the list is empty, sending
     * one removal notification per entry.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * No bounds check; an index outside the list throws IndexOutOfBoundsException.
     */
    public ProductObj getItem(int position) {
        return productObjsResult.get(position);
    }


    /**
     * Holder for the progress row; onBindViewHolder does nothing for it.
     */
    public class LoadingVH extends RecyclerView.ViewHolder{
        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The linear type inflates newarrival_layout_linear, while the grid type and any other value
     * fall back to newarrival_layout_grid.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        View v1 = null;
        Log.d("PostRecyclerAdapter","postrecycler = "+ mCurrentLayoutManagerType);
        switch (mCurrentLayoutManagerType)
        {
            case LINEAR_LAYOUT_MANAGER:
                v1 = inflater.inflate(R.layout.newarrival_layout_linear, parent, false);
            break;
            case GRID_LAYOUT_MANAGER:
                v1 = inflater.inflate(R.layout.newarrival_layout_grid, parent, false);
                break;
            default:
                v1 = inflater.inflate(R.layout.newarrival_layout_grid, parent, false);
        }

        viewHolder = new ProductVH(v1);

        return viewHolder;
    }

    /**
     * Looks up every child view once in the constructor so each bind can set the views without
     * searching again.
     */
    public class ProductVH extends RecyclerView.ViewHolder{
        public ImageView ivNewArrival;
        public ImageView imgFreedelveryCategory,imgGiftCategory,imgFullfillmentCategory;
        public LinearLayout layoutDiscountCategory;
        public TextView tvShowDiscountCategory;
        public TextView tvNewArrival,tvNewArrivalPrice, tvNewArrivalSold;;
        public LinearLayout layoutOfficialStoreCategory;
        public TextView tvOfficialStoreCategory;
        public LinearLayout strikeLayoutCategory;
        public TextView tvStrikeMmkCategory, tvOldPriceCategory;
        public RatingBar rbFilter;

        public ProductVH(@NonNull View itemView) {
            super(itemView);
            ivNewArrival = (ImageView) itemView.findViewById(R.id.iv_newArrival_form_paginate);
            tvNewArrival= (TextView) itemView.findViewById(R.id.tv_newArrival_form_paginate);
            tvNewArrivalPrice = (TextView) itemView.findViewById(R.id.tv_newArrival_price_form_paginate);
            tvNewArrivalSold = (TextView) itemView.findViewById(R.id.tv_newArrival_sold_form_paginate);
            imgFreedelveryCategory = (ImageView) itemView.findViewById(R.id.img_freedelivery_category);
            imgGiftCategory = (ImageView) itemView.findViewById(R.id.img_gift_category);
            imgFullfillmentCategory = (ImageView) itemView.findViewById(R.id.img_fullfillment_category);
            layoutDiscountCategory = (LinearLayout) itemView.findViewById(R.id.layout_discount_category);
            tvShowDiscountCategory = (TextView) itemView.findViewById(R.id.tv_show_discount_category);
            layoutOfficialStoreCategory = (LinearLayout) itemView.findViewById(R.id.layout_official_store_category);
            tvOfficialStoreCategory = (TextView) itemView.findViewById(R.id.tv_official_store_category);
            strikeLayoutCategory = (LinearLayout) itemView.findViewById(R.id.strike_layout_category);
            tvStrikeMmkCategory = (TextView) itemView.findViewById(R.id.tv_strike_mmk_category);
            tvOldPriceCategory = (TextView) itemView.findViewById(R.id.tv_old_price_category);
            rbFilter = (RatingBar) itemView.findViewById(R.id.rb_filter);
        }
    }


    /**
     * Callback for row clicks; it receives the clicked row's ProductObj before the click handler
     * writes to shared preferences.
     */
    public interface PostRecyclerAdapterClickListener{
        void onClick(ProductObj id);
    }
}
