/*
 * Shows a paged list of products in a RecyclerView, with an optional progress row at the end.
 * Callers fill brandProductList through add or addAll and toggle the progress row with
 * addLoadingFooter and removeLoadingFooter. The progress row is a blank ProductObj appended to the
 * same list, and isLoadingAdded makes getItemViewType treat the last position as LOADING.
 * onCreateViewHolder inflates either a product card or a progress view. onBindViewHolder fills the
 * card with image, prices, discount, deal-tag icons, rating and a shop-type label, loading images
 * through Glide.
 */
package com.talletix.shopmyarmobileapp.category_page;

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

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Holds the products and, while isLoadingAdded is true, the blank footer as its last element.
     * Adapter positions index straight into this list.
     */
    public ArrayList<ProductObj> brandProductList = new ArrayList<>();
    public boolean isLoadingAdded = false;
    /**
     * View types returned by getItemViewType and switched on when creating and binding holders.
     */
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    public BrandAdapter(Context context) {
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns ITEM or LOADING, so one of the two branches always
        // sets viewHolder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("PostRecyclerAdapter", "post recycler = " + viewType);
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the flag is set. For example, with
        // 5 products plus the footer the size is 6, so position 5 is LOADING and positions 0–4 are
        // ITEM.
        return (position == brandProductList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }
    @Override
    public int getItemCount() {
        return brandProductList == null ? 0 : brandProductList.size();
    }
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        View v1 = inflater.inflate(R.layout.product_layout_brand, parent, false);
        viewHolder = new ProductBrandVH(v1);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is read before the switch, so the footer's blank ProductObj is fetched too but
        // never used.
        ProductObj model = brandProductList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final ProductBrandVH brandVH = (ProductBrandVH) holder;
                // The error image serves both as the placeholder and as the failure image. It is
                // set as the default options before load() so that it applies to this request.
                RequestOptions requestOptions = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
                RequestManager requestManager = Glide.with(context);
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.load(model.getF_icon()).
                        into(brandVH.ivNewArrival);
                brandVH.tvNewArrival.setText(model.getName());
                // Both prices are formatted with doubleToStringNoDecimal. The crossed-out row
                // appears only when the current and original prices differ; for example, 9000
                // against 12000 shows a struck "MMK" and "12000".
                String newprice = MyApplication.doubleToStringNoDecimal(model.getCurrent_price());
                brandVH.tvNewArrivalPrice.setText(newprice);
                String oldprice = MyApplication.doubleToStringNoDecimal(model.getOrigin_price());
                if (model.getCurrent_price() != model.getOrigin_price()) {
                    brandVH.linearLayout.setVisibility(View.VISIBLE);
                    brandVH.tvStrikeMmkListPage.setText("MMK");
                    brandVH.tvStrikeMmkListPage.setPaintFlags(brandVH.tvStrikeMmkListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    brandVH.tvOldPriceDetailListPage.setText(oldprice);
                    brandVH.tvOldPriceDetailListPage.setPaintFlags(brandVH.tvOldPriceDetailListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    brandVH.linearLayout.setVisibility(View.GONE);
                }
                // buy_count must be a numeric string, otherwise Integer.parseInt throws
                // NumberFormatException. The sold text is cleared either way.
                int intSold = Integer.parseInt(model.getBuy_count());
                brandVH.tvNewArrivalSold.setText("");
                // A non-zero discount shows the badge; for example, 15 is shown as "15 %".
                if (model.getDiscount() != 0) {
                    brandVH.layoutDiscount.setVisibility(View.VISIBLE);
                    brandVH.tvShowDiscount.setText(model.getDiscount() + " %");
                } else {
                    brandVH.layoutDiscount.setVisibility(View.GONE);
                }
                // Holders are recycled, so all three tag icons are hidden first. Only tags found
                // on this product turn them back on.
                brandVH.imgFullfillment.setVisibility(View.GONE);
                brandVH.imgGift.setVisibility(View.GONE);
                brandVH.imgFreedelvery.setVisibility(View.GONE);
                if (model.getDeal_tags() == null || model.getDeal_tags().size() == 0 ) {

                } else {
                    ArrayList<DealTag> dealtag = model.getDeal_tags();
                    // Tag id 2 fills the fulfillment icon, 3 the gift icon and 8 the free-delivery
                    // icon, and other ids are skipped. Each match passes its view with
                    // View.VISIBLE to UiHelper.applyVisibilityAndConfig and loads the tag's icon
                    // into it.
                    for (int j = 0; j < dealtag.size(); j++) {
                        if (dealtag.get(j).getId() == 2) {
                            RequestOptions option1 = UiHelper.applyVisibilityAndConfig(brandVH.imgFullfillment, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager tagRequestManager = Glide.with(context);
                            tagRequestManager.setDefaultRequestOptions(option1);
                            tagRequestManager.load(dealtag.get(j).getIcon()).into(brandVH.imgFullfillment);
                        } else if (dealtag.get(j).getId() == 3) {
                            RequestOptions option1 = UiHelper.applyVisibilityAndConfig(brandVH.imgGift, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager tagRequestManager = Glide.with(context);
                            tagRequestManager.setDefaultRequestOptions(option1);
                            tagRequestManager.load(dealtag.get(j).getIcon()).into(brandVH.imgGift);
                        } else if (dealtag.get(j).getId() == 8) {
                            RequestOptions option1 = UiHelper.applyVisibilityAndConfig(brandVH.imgFreedelvery, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager tagRequestManager = Glide.with(context);
                            tagRequestManager.setDefaultRequestOptions(option1);
                            tagRequestManager.load(dealtag.get(j).getIcon()).into(brandVH.imgFreedelvery);
                        }
                    }
                }
                // avg_point is a string parsed as a float for the rating bar, so non-numeric text
                // makes Float.parseFloat throw.
                brandVH.rbHome.setRating(Float.parseFloat(model.getAvg_point()));
                // The label is hidden by default. Shop type "0" or "3" shows it with different
                // text, while "4", any other value or null leaves it hidden.
                brandVH.layoutOfficialStores.setVisibility(View.GONE);
                if(model.getShop_type() != null) {
                    if (model.getShop_type().equalsIgnoreCase("0")) {
                        brandVH.layoutOfficialStores.setVisibility(View.VISIBLE);
                        brandVH.tvOfficialStores.setText("By Acme");
                    } else if (model.getShop_type().equalsIgnoreCase("3")) {
                        brandVH.layoutOfficialStores.setVisibility(View.VISIBLE);
                        brandVH.tvOfficialStores.setText("Official Store");
                    } else if (model.getShop_type().equalsIgnoreCase("4")) {
                        brandVH.layoutOfficialStores.setVisibility(View.GONE);
                    }
                }
                break;
            case LOADING:
                // The progress row needs no binding.
                break;
        }
    }

    //method for adapter
    public void add(ProductObj r) {
        // Appends the item and notifies only the new last position.
        brandProductList.add(r);
        notifyItemInserted(brandProductList.size() - 1);
    }
    public void addAll(ArrayList<ProductObj> pojo) {
        // Adds items one by one, so each insertion triggers its own notifyItemInserted.
        Log.d("PostRecyclerAdapter","post adapter add all = "+pojo.size());
        for (ProductObj result : pojo) {
            add(result);
        }
    }
    public void remove(ProductObj city) {
        // indexOf matches by equals and removes only the first match. An item not in the list is
        // ignored.
        int position = brandProductList.indexOf(city);
        if (position > -1) {
            brandProductList.remove(position);
            notifyItemRemoved(position);
        }
    }
    public void clear() {
        // Resets the footer flag first, then removes the head item repeatedly until the list is
        // empty, notifying each removal.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    public boolean isEmpty() {
        return getItemCount() == 0;
    }
    public void addLoadingFooter() {
        // The flag is set before add, so the appended blank item is reported as LOADING when it is
        // bound.
        isLoadingAdded = true;
        add(new ProductObj());
    }
    public void removeLoadingFooter() {
        // Expects the list to end with the footer. On an empty list, getItem(-1) throws
        // IndexOutOfBoundsException.
        isLoadingAdded = false;
        int position = brandProductList.size() - 1;
        ProductObj item = getItem(position);
        if (item != null) {
            brandProductList.remove(position);
            notifyItemRemoved(position);
        }
    }
    public ProductObj getItem(int position) {
        return brandProductList.get(position);
    }
    /**
     * Holder for the item_progress row; it keeps no view references.
     */
    public class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the card's child views once per holder, so onBindViewHolder can reuse them for
     * every product shown in that holder.
     */
    public class ProductBrandVH extends RecyclerView.ViewHolder {
        public ImageView ivNewArrival;
        public TextView tvNewArrival, tvNewArrivalPrice, tvNewArrivalSold, tvStrikeMmkListPage, tvOldPriceDetailListPage;
        public TextView tvShowDiscount,tvOfficialStores;
        public LinearLayout linearLayout,layoutDiscount,layoutOfficialStores;
        public ImageView imgFullfillment,imgFreedelvery,imgGift;
        public RatingBar rbHome;

        public ProductBrandVH(View itemView) {
            super(itemView);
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
