/*
 * Feeds a RecyclerView with product cards for a paged product list, plus an optional trailing
 * progress row. Products live in productObjsResult, and add, addAll, remove and clear change it
 * while sending matching insert or remove notifications. The footer is an empty ProductObj
 * appended by addLoadingFooter: while isLoadingAdded is true, getItemViewType reports the last
 * position as LOADING, and removeLoadingFooter clears the flag and drops the last element.
 * mCurrentLayoutManagerType picks a linear or grid row layout when holders are created. Binding
 * fills prices, badges and images through Glide, and a tap both calls the listener and writes to
 * SharedPreferences.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class PostRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    // List to hold Item
    public ArrayList<ProductObj> productObjsResult;

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    /**
     * True only while the last list element is the placeholder footer; getItemViewType combines it
     * with the position.
     */
    public boolean isLoadingAdded = false;
    public PostRecyclerAdapterClickListener postRecyclerAdapterClickListener;
    /**
     * Read only in getViewHolder, so it affects holders created after it changes.
     */
    public LayoutManagerType mCurrentLayoutManagerType;


    /**
     * The list starts empty; context is kept for the Glide requests and the SharedPreferences
     * write made during binding.
     */
    public PostRecyclerAdapter(Context context, LayoutManagerType mCurrentLayoutManagerType, PostRecyclerAdapterClickListener postRecyclerAdapterClickListener) {
        this.context = context;
        productObjsResult = new ArrayList<>();
        this.postRecyclerAdapterClickListener = postRecyclerAdapterClickListener;
        this.mCurrentLayoutManagerType = mCurrentLayoutManagerType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("PostRecyclerAdapter", "post recycler = " + viewType);

        // viewType comes from getItemViewType, so it is ITEM or LOADING; any other value leaves
        // the holder null.
        switch (viewType) {

            case ITEM:
                holder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new LoadingVH(v2);
                break;
            default:
                holder = null;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fetched before the switch, so for the LOADING row this is the placeholder ProductObj,
        // which that case never reads.
        ProductObj productObj = productObjsResult.get(position);

        switch (getItemViewType(position)) {
            case ITEM:


                // The cast holds because every ITEM holder is built by getViewHolder, which always
                // creates a ProductVH.
                final ProductVH productVH = (ProductVH) holder;
                RequestOptions sizeConfig = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);

                RequestManager requestManager = Glide.with(context);
                requestManager.setDefaultRequestOptions(sizeConfig);
                requestManager.load(productObj.getF_icon()).into(productVH.ivNewArrival);

                Log.d("PostRecyclerAdapter", "Post recycler adapter data = " + productObj.getName());
                productVH.tvNewArrival.setText(productObj.getName());

                String strCurrentPrice = MyApplication.doubleToStringNoDecimal(productObj.getCurrent_price());

                productVH.tvNewArrivalPrice.setText(strCurrentPrice);

                // Exact double comparison: only equal prices hide the strike row. Otherwise the
                // old price is shown, and the strike-through bit is ORed into both texts' paint
                // flags so their other flags are kept.
                if (productObj.getOrigin_price() == productObj.getCurrent_price()) {
                    productVH.strikeLayoutCategory.setVisibility(View.GONE);

                } else {
                    productVH.strikeLayoutCategory.setVisibility(View.VISIBLE);
                    String strOldPrice = MyApplication.doubleToStringNoDecimal(productObj.getOrigin_price());
                    productVH.tvOldPriceCategory.setText(strOldPrice);
                    productVH.tvStrikeMmkCategory.setPaintFlags(productVH.tvStrikeMmkCategory.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    productVH.tvOldPriceCategory.setPaintFlags(productVH.tvOldPriceCategory.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }


                productObj.getBuy_count().equalsIgnoreCase("0");
                // The sold label is blanked for every product.
                productVH.tvNewArrivalSold.setText("");

                // A non-zero discount shows the badge with the value followed by " %"; zero hides
                // it so a recycled row loses an earlier badge.
                if (productObj.getDiscount() != 0) {

                    productVH.layoutDiscountCategory.setVisibility(View.VISIBLE);
                    productVH.tvShowDiscountCategory.setText(String.valueOf(productObj.getDiscount()) + " %");

                } else {
                    productVH.layoutDiscountCategory.setVisibility(View.GONE);
                }


                // All three badge icons are hidden first so a reused holder starts clean; the loop
                // below reveals only those whose tag ids appear.
                productVH.imgFullfillmentCategory.setVisibility(View.GONE);
                productVH.imgGiftCategory.setVisibility(View.GONE);
                productVH.imgFreedelveryCategory.setVisibility(View.GONE);
                // getDeal_tags is called without a null check, so a product with a null tag list
                // would throw here.
                if (productObj.getDeal_tags().size() != 0) {

                    ArrayList<DealTag> arrlistDealTag = new ArrayList<>();
                    arrlistDealTag = productObj.getDeal_tags();

                    for (int i = 0; i < arrlistDealTag.size(); i++) {

                        Log.d("PostRecyclerAdapter", "get id data = " + arrlistDealTag.get(i).getId());
                        // Tag id 2 loads into the fulfillment icon, 3 into the gift icon and 8
                        // into the free-delivery icon. If the same id appears twice, the later
                        // tag's icon is loaded into the same view last. applyVisibilityAndConfig
                        // is passed the badge view and View.VISIBLE and returns the default
                        // options for that load.
                        if (arrlistDealTag.get(i).getId() == 2) {

                            RequestOptions sizeConfig1 = UiHelper.applyVisibilityAndConfig(productVH.imgFullfillmentCategory, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);

                            RequestManager requestManager1 = Glide.with(context);
                            requestManager1.setDefaultRequestOptions(sizeConfig1);
                            requestManager1.load(arrlistDealTag.get(i).getIcon()).into(productVH.imgFullfillmentCategory);


                        } else if (arrlistDealTag.get(i).getId() == 3) {
                            RequestOptions sizeConfig1 = UiHelper.applyVisibilityAndConfig(productVH.imgGiftCategory, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager requestManager1 = Glide.with(context);
                            requestManager1.setDefaultRequestOptions(sizeConfig1);
                            requestManager1.load(arrlistDealTag.get(i).getIcon()).into(productVH.imgGiftCategory);

                        } else if (arrlistDealTag.get(i).getId() == 8) { //Free Delivery

                            RequestOptions sizeConfig1 = UiHelper.applyVisibilityAndConfig(productVH.imgFreedelveryCategory, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager requestManager1 = Glide.with(context);
                            requestManager1.setDefaultRequestOptions(sizeConfig1);
                            requestManager1.load(arrlistDealTag.get(i).getIcon()).into(productVH.imgFreedelveryCategory);

                        } else {
                            // Other tags have no badge icon


                        }

                    }

                } else {
                    productVH.imgFullfillmentCategory.setVisibility(View.GONE);
                    productVH.imgGiftCategory.setVisibility(View.GONE);
                    productVH.imgFreedelveryCategory.setVisibility(View.GONE);
                }

                // Hidden by default. A null shop type keeps it hidden, as do "4" and any value
                // other than "0" or "3"; "0" and "3" show it, each with its own label text.
                productVH.layoutOfficialStoreCategory.setVisibility(View.GONE);
                if (productObj.getShop_type() != null) {

                    //Check Official Store
                    if (productObj.getShop_type().equalsIgnoreCase("0")) {
                        productVH.layoutOfficialStoreCategory.setVisibility(View.VISIBLE);
                        productVH.tvOfficialStoreCategory.setText("By Spree");

                    } else if (productObj.getShop_type().equalsIgnoreCase("3")) {
                        productVH.layoutOfficialStoreCategory.setVisibility(View.VISIBLE);
                        productVH.tvOfficialStoreCategory.setText("Official Store");

                    } else if (productObj.getShop_type().equalsIgnoreCase("4")) {
                        productVH.layoutOfficialStoreCategory.setVisibility(View.GONE);

                    }

                }


                // A new listener is set on every bind and captures this position's product, so a
                // reused row reports its current product. The callback runs first; then the id and
                // the "showMore" marker are written with commit, which saves synchronously.
                productVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postRecyclerAdapterClickListener.onClick(productObj);

                        //save product_id,type
                        SharedPreferences sharedPreferences = context.getSharedPreferences("NewArrivalShowMoreProduct", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("arrivalproductid", productObj.getId());
                        editor.putString("arrivalType", "showMore");
                        editor.commit();

                        Log.i("Show more item click ", "");
                    }
                });

                break;
            case LOADING:
                break;
        }

    }

    /**
     * LINEAR_LAYOUT_MANAGER inflates the linear row. GRID_LAYOUT_MANAGER, and any other constant,
     * inflates the grid row. A null type would throw in the switch.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        Log.d("PostRecyclerAdapter", "postrecycler = " + mCurrentLayoutManagerType);

        View v1;

        switch (mCurrentLayoutManagerType) {
            case LINEAR_LAYOUT_MANAGER:
                v1 = inflater.inflate(R.layout.newarrival_layout_linear, parent, false);
                viewHolder = new ProductVH(v1);
                break;
            case GRID_LAYOUT_MANAGER:
            default:
                v1 = inflater.inflate(R.layout.newarrival_layout_grid, parent, false);
                viewHolder = new ProductVH(v1);
                break;

        }
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // Guards against a null list, though the constructor always creates one.
        return productObjsResult == null ? 0 : productObjsResult.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 elements and the footer added, position 9 is LOADING and positions 0 to
        // 8 are ITEM. An empty list gives -1, which no position matches.
        return (position == productObjsResult.size() - 1 && isLoadingAdded) ? LOADING : ITEM;

    }

    /*
            Helpers
        _________________________________________________________________________________________________
     */
    public void add(ProductObj productObj) {
        // Notifies at the new last index, which for a footer is the LOADING position.
        productObjsResult.add(productObj);
        notifyItemInserted(productObjsResult.size() - 1);
    }

    /**
     * Sends one insert notification per element rather than one range notification; a null list
     * throws at the log call.
     */
    public void addAll(ArrayList<ProductObj> productObjs) {
        Log.d("PostRecyclerAdapter", "post adapter add all = " + productObjs.size());

        for (ProductObj result : productObjs) {
            add(result);
        }
    }

    /**
     * indexOf matches the first element equal to the argument; an absent product changes nothing
     * and sends no notification.
     */
    public void remove(ProductObj productObj) {
        int position = productObjsResult.indexOf(productObj);
        if (position > -1) {
            productObjsResult.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is reset first. Every element, including a footer placeholder, is then removed from
     * the front one at a time, each with its own removal notification at position 0.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the placeholder is appended, so the new last element already reports
     * LOADING. Calling this twice leaves two placeholders, of which only the last is LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ProductObj());
    }

    /**
     * Removes the last element whether or not it is a placeholder, so call it only after
     * addLoadingFooter; on an empty list getItem(-1) throws.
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

    public ProductObj getItem(int position) {
        return productObjsResult.get(position);
    }


    /**
     * Wraps the item_progress view; binding does nothing for it.
     */
    public class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public class ProductVH extends RecyclerView.ViewHolder {
        public ImageView ivNewArrival, imgFreedelveryCategory, imgGiftCategory, imgFullfillmentCategory;
        public TextView tvNewArrival, tvNewArrivalPrice, tvNewArrivalSold, tvShowDiscountCategory, tvOfficialStoreCategory, tvStrikeMmkCategory, tvOldPriceCategory;
        public LinearLayout layoutDiscountCategory, layoutOfficialStoreCategory, strikeLayoutCategory;


        /**
         * Views are looked up once per holder, so both the linear and the grid row layouts must
         * declare these ids; a missing id leaves its field null and binding would then throw.
         */
        public ProductVH(View view) {
            super(view);
            ivNewArrival = view.findViewById(R.id.iv_newArrival_form_paginate);
            tvNewArrival = view.findViewById(R.id.tv_newArrival_form_paginate);
            tvNewArrivalPrice = view.findViewById(R.id.tv_newArrival_price_form_paginate);
            tvNewArrivalSold = view.findViewById(R.id.tv_newArrival_sold_form_paginate);
            imgFreedelveryCategory = view.findViewById(R.id.img_freedelivery_category);
            imgGiftCategory = view.findViewById(R.id.img_gift_category);
            imgFullfillmentCategory = view.findViewById(R.id.img_fullfillment_category);
            layoutDiscountCategory = view.findViewById(R.id.layout_discount_category);
            tvShowDiscountCategory = view.findViewById(R.id.tv_show_discount_category);
            layoutOfficialStoreCategory = view.findViewById(R.id.layout_official_store_category);
            tvOfficialStoreCategory = view.findViewById(R.id.tv_official_store_category);
            strikeLayoutCategory = view.findViewById(R.id.strike_layout_category);
            tvStrikeMmkCategory = view.findViewById(R.id.tv_strike_mmk_category);
            tvOldPriceCategory = view.findViewById(R.id.tv_old_price_category);

        }
    }

    /**
     * Implemented by the owner of the adapter; receives the tapped product before the preference
     * write.
     */
    public interface PostRecyclerAdapterClickListener {
        void onClick(ProductObj productObj);
    }

    //set layout
    public void setmCurrentLayoutManagerType(LayoutManagerType layoutManagerType) {
        // notifyDataSetChanged makes the list rebind its rows; holders created from here on use
        // the new row layout.
        Log.d("POstRecyclerAdapter", "setmCurrentlayout = " + layoutManagerType);
        mCurrentLayoutManagerType = layoutManagerType;
        notifyDataSetChanged();
    }

    /**
     * Chooses which product row layout getViewHolder inflates.
     */
    public enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }
}
