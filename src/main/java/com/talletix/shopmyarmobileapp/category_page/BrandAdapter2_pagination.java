/*
 * Backs a paged product list with a RecyclerView adapter that shows each ProductObj as a product
 * card. It can also append one placeholder element, which renders as a loading spinner row.
 * Callers grow the list with add or addAll, call addLoadingFooter before fetching the next page
 * and call removeLoadingFooter when it returns. isLoadingAdded together with the last list
 * position decides which row is the spinner. Binding fills the card's image, name, prices,
 * discount, deal icons, rating and store label, and forwards taps to the listener given at
 * construction.
 */
package com.talletix.shopmyarmobileapp.category_page;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class BrandAdapter2_pagination extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to Glide.with for each image load in populateItemRows.
     */
    public Context context;
    /**
     * Receives the ProductObj of a tapped card and is not null-checked before use, so the
     * constructor must get a non-null listener.
     */
    public BrandAdapter2_paginationClickListener brandAdapter2_paginationClickListener;
    /**
     * Backing list shared by product rows and the loading footer; while isLoadingAdded is true its
     * last element is the empty placeholder, not a product.
     */
    public ArrayList<ProductObj> brandProductList = new ArrayList<>();
    public static final int ITEM = 0;
    public static final int LOADING = 1;

    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear; getItemViewType reads
     * it to turn the last position into a LOADING row.
     */
    public boolean isLoadingAdded = false;

    public BrandAdapter2_pagination(Context context, BrandAdapter2_paginationClickListener brandAdapter2ClickListener) {
        this.context = context;
        this.brandAdapter2_paginationClickListener = brandAdapter2ClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for a view type other than ITEM or LOADING, and getItemViewType returns
        // neither.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("PostRecyclerAdapter", "post recycler = " + viewType);
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.product_layout_brand, parent, false);
                viewHolder = new ProductVH(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    /**
     * Fills one card from the product at position. Holders are recycled, so every view whose state
     * depends on the product is set here; otherwise it would keep the previous product's state.
     */
    private void populateItemRows(ProductVH productVH, int position) {
        ProductObj productObj = brandProductList.get(position);
        // The placeholder and error drawables become this RequestManager's defaults before the
        // product image is loaded.
        RequestOptions requestOptions = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
        RequestManager glide = Glide.with(context);
        glide.setDefaultRequestOptions(requestOptions);
        glide.load(productObj.getF_icon()).into(productVH.ivNewArrival);
        productVH.tvNewArrival.setText(productObj.getName());

        String orginPrice = MyApplication.doubleToStringNoDecimal(productObj.getCurrent_price());
        productVH.tvNewArrivalPrice.setText(orginPrice);

        String realPrice = MyApplication.doubleToStringNoDecimal(productObj.getOrigin_price());
        // Example: current 8000 and origin 10000 differ, so the struck-through row shows MMK and
        // the origin price beside the current price. Equal prices hide that row.
        if (productObj.getCurrent_price() != productObj.getOrigin_price()) {
            productVH.linearLayout.setVisibility(View.VISIBLE);
            productVH.tvStrikeMmkListPage.setText("MMK");
            // ORing keeps the view's other paint flags; the strike flag is not cleared again,
            // which stays unseen while the row is GONE.
            productVH.tvStrikeMmkListPage.setPaintFlags(productVH.tvStrikeMmkListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productVH.tvOldPriceDetailListPage.setText(realPrice);
            productVH.tvOldPriceDetailListPage.setPaintFlags(productVH.tvOldPriceDetailListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            productVH.linearLayout.setVisibility(View.GONE);


        }
        Integer.parseInt(productObj.getBuy_count());
        productVH.tvNewArrivalSold.setText("");

//sale

        if (productObj.getDiscount() != 0) {
            productVH.layoutDiscount.setVisibility(View.VISIBLE);
            productVH.tvShowDiscount.setText(String.valueOf(productObj.getDiscount()) + " %");

        } else {
            productVH.layoutDiscount.setVisibility(View.GONE);
        }

        // All three deal icons start hidden so a recycled card shows only the icons for the
        // current product's tags.
        productVH.imgFullfillment.setVisibility(View.GONE);
        productVH.imgGift.setVisibility(View.GONE);
        productVH.imgFreedelvery.setVisibility(View.GONE);
        if (productObj.getDeal_tags() != null) {
            if (productObj.getDeal_tags().size() != 0) {
                ArrayList<DealTag> deal_tagList = new ArrayList<>();
                deal_tagList = productObj.getDeal_tags();
                // Tag ids 2, 3 and 8 select the fulfillment, gift and free-delivery images; other
                // ids are ignored, and a repeated id loads into the same image again.
                for (int j = 0; j < deal_tagList.size(); j++) {
                    if (deal_tagList.get(j).getId() == 2) {

                        requestOptions = UiHelper.applyVisibilityAndConfig(productVH.imgFullfillment, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                        glide = Glide.with(context);
                        glide.setDefaultRequestOptions(requestOptions);
                        glide.load(deal_tagList.get(j).getIcon()).into(productVH.imgFullfillment);

                    } else if (deal_tagList.get(j).getId() == 3) {
                        requestOptions = UiHelper.applyVisibilityAndConfig(productVH.imgGift, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                        glide = Glide.with(context);
                        glide.setDefaultRequestOptions(requestOptions);
                        glide.load(deal_tagList.get(j).getIcon()).into(productVH.imgGift);

                    } else if (deal_tagList.get(j).getId() == 8) {
                        requestOptions = UiHelper.applyVisibilityAndConfig(productVH.imgFreedelvery, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                        glide = Glide.with(context);
                        glide.setDefaultRequestOptions(requestOptions);
                        glide.load(deal_tagList.get(j).getIcon()).into(productVH.imgFreedelvery);
                    }
                }
            }
        }
        // getAvg_point must hold a numeric string, because Float.parseFloat throws on null or
        // non-numeric text.
        productVH.rbHome.setRating(Float.parseFloat(productObj.getAvg_point()));
        // The store label is hidden by default. Shop type "0" or "3" shows it with a fixed text,
        // while "4", any other value or null leaves it hidden.
        productVH.layoutOfficialStores.setVisibility(View.GONE);
        if (productObj.getShop_type() != null) {
            if (productObj.getShop_type().equalsIgnoreCase("0")) {
                productVH.layoutOfficialStores.setVisibility(View.VISIBLE);
                productVH.tvOfficialStores.setText("By Acme");
            } else if (productObj.getShop_type().equalsIgnoreCase("3")) {
                productVH.layoutOfficialStores.setVisibility(View.VISIBLE);
                productVH.tvOfficialStores.setText("Official Store");
            } else if (productObj.getShop_type().equalsIgnoreCase("4")) {
                productVH.layoutOfficialStores.setVisibility(View.GONE);
            }
        }

        // A new listener is set on each bind, so a tap reports the product shown now, not the one
        // the holder was first bound to.
        productVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brandAdapter2_paginationClickListener.onClick(productObj);
            }
        });

    }

    @SuppressLint("InvalidAnalyticsName")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ProductObj obj = brandProductList.get(position);

        // LOADING rows need no binding; the spinner comes entirely from the item_progress layout.
        switch (getItemViewType(position)) {
            case ITEM:
                populateItemRows((ProductVH) holder, position);
                break;
            case LOADING:
//Do nothing
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Counts the loading placeholder too, so isEmpty is false while only the footer is
        // present.
        return brandProductList == null ? 0 : brandProductList.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 21 elements and isLoadingAdded true, position 20 is LOADING and positions
        // 0 to 19 are ITEM. With the flag false, all 21 are ITEM.
        return (position == brandProductList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends and notifies a single insertion at the new last index, so existing rows are not
     * rebound.
     */
    public void add(ProductObj r) {
        brandProductList.add(r);
        notifyItemInserted(brandProductList.size() - 1);
    }

    /**
     * Each element goes through add, giving one insert notification per element. It does not
     * account for the footer, so the placeholder stays last only if this runs after
     * removeLoadingFooter.
     */
    public void addAll(ArrayList<ProductObj> moveResults) {
        Log.d("PostRecyclerAdapter", "post adapter add all = " + moveResults.size());
        for (ProductObj result : moveResults) {
            add(result);
        }
    }

    /**
     * Finds the element with indexOf, so the first equal element is removed; an absent element
     * changes nothing.
     */
    public void remove(ProductObj r) {
        int position = brandProductList.indexOf(r);
        if (position > -1) {
            brandProductList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the flag first, then removes the head element until the list is empty, notifying one
     * removal each time.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Appends an empty ProductObj as the spinner row. The flag is set before add, so
     * getItemViewType already treats the new last position as LOADING when it is inserted.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ProductObj());
    }

    /**
     * Assumes the last element is the placeholder added by addLoadingFooter; on an empty list
     * getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = brandProductList.size() - 1;
        ProductObj result = getItem(position);

        if (result != null) {
            brandProductList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public ProductObj getItem(int position) {
        return brandProductList.get(position);
    }

    public interface BrandAdapter2_paginationClickListener {

        void onClick(ProductObj productObj);
    }

    /**
     * Copies the given elements into the adapter's own list and redraws everything. isLoadingAdded
     * is left unchanged, so if it is still true the last new element renders as the spinner.
     */
    public void setBrandProductList(ArrayList<ProductObj> brandProductList) {
        this.brandProductList.clear();
        this.brandProductList.addAll(brandProductList);

        notifyDataSetChanged();
    }

    public class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every card view once when the holder is created, so binding only sets values.
     */
    public class ProductVH extends RecyclerView.ViewHolder {
        public ImageView ivNewArrival;
        public TextView tvNewArrival, tvNewArrivalPrice, tvNewArrivalSold, tvStrikeMmkListPage, tvOldPriceDetailListPage,
                tvShowDiscount, tvOfficialStores;
        public LinearLayout linearLayout, layoutDiscount, layoutOfficialStores;
        public ImageView imgFullfillment, imgGift, imgFreedelvery;
        public RatingBar rbHome;

        public ProductVH(View itemView) {
            super(itemView);
            //product layout
            ivNewArrival = itemView.findViewById(R.id.iv_newArrival_brand);
            tvNewArrival = itemView.findViewById(R.id.tv_newArrival_brand);
            tvNewArrivalPrice = itemView.findViewById(R.id.tv_newArrival_price_brand);
            tvNewArrivalSold = itemView.findViewById(R.id.tv_newArrival_sold_brand);
            tvStrikeMmkListPage = itemView.findViewById(R.id.tv_strike_mmk_list_page_brand);
            tvOldPriceDetailListPage = itemView.findViewById(R.id.tv_old_price_detail_list_page_brand);
            linearLayout = itemView.findViewById(R.id.strike_layout_brand);
            tvShowDiscount = itemView.findViewById(R.id.tv_show_discount_brand);
            layoutDiscount = itemView.findViewById(R.id.layout_discount_brand);
            imgGift = itemView.findViewById(R.id.img_gift_brand);
            imgFreedelvery = itemView.findViewById(R.id.img_freedelivery_brand);
            imgFullfillment = itemView.findViewById(R.id.img_fullfillment_brand);
            rbHome = itemView.findViewById(R.id.rb_home_brand);

            layoutOfficialStores = itemView.findViewById(R.id.layout_official_stores_brand);
            tvOfficialStores = itemView.findViewById(R.id.tv_official_stores_brand);

        }

    }
}
