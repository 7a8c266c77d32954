/*
 * Shows products in a RecyclerView as product cards, with a loading row wherever the list holds
 * null. getItemViewType picks the row kind from the list entry, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder sends product rows to populateItemRows, which fills the
 * image, name, prices, discount, deal-tag icons, rating and shop label, and sets a click handler
 * that passes the product to the listener. Items are appended one at a time through add and
 * addAll, each with its own insert notice, or replaced as a whole through setBrandProductList.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class BrandAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The two-argument constructor keeps this empty default. The three-argument constructor swaps
     * in the caller's list object, so later add and set calls change that list as well.
     */
    public ArrayList<ProductObj> brandProductList=new ArrayList<>();
    public Context context;

    public BrandAdapter2.BrandAdapterClickListener brandAdapterClickListener;
    public final int VIEW_TYPE_ITEM = 0;
    public final int VIEW_TYPE_LOADING = 1;

    public BrandAdapter2(ArrayList<ProductObj> brandProductList, Context context, BrandAdapter2.BrandAdapterClickListener brandAdapterClickListener) {
        this.brandProductList = brandProductList;
        this.context = context;
        this.brandAdapterClickListener = brandAdapterClickListener;
    }

    public BrandAdapter2(Context context, BrandAdapter2.BrandAdapterClickListener brandAdapterClickListener) {
        this.context = context;
        this.brandAdapterClickListener = brandAdapterClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row. For a list [p0, p1, null], position 2 gets
        // VIEW_TYPE_LOADING and is inflated from item_loading.
        return brandProductList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View v= UiHelper.inflateLayout(parent,R.layout.product_layout_brand,parent,false);
            vh =new BrandAdapter2.ItemViewHolder(v);
        } else {
            View v= UiHelper.inflateLayout(parent,R.layout.item_loading,parent,false);
            vh = new BrandAdapter2.LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type. As
        // a result, null entries never reach populateItemRows, which reads fields from the
        // product.
        if (holder instanceof BrandAdapter2.ItemViewHolder) {
            BrandAdapter2.ItemViewHolder itemViewHolder = (BrandAdapter2.ItemViewHolder) holder;
            populateItemRows(itemViewHolder, position);
        } else if (holder instanceof BrandAdapter2.LoadingViewHolder) {
            BrandAdapter2.LoadingViewHolder loadingViewHolder = (BrandAdapter2.LoadingViewHolder) holder;
            showLoadingView(loadingViewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list field is null, as it is if the three-argument constructor was
        // given null.
        return brandProductList == null ? 0 : brandProductList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNewArrival;
        public TextView tvNewArrival, tvNewArrivalPrice,tvNewArrivalSold,tvOfficialStores;
        public TextView tvStrikeMmkListPage, tvOldPriceDetailListPage,tvShowDiscount;
        public LinearLayout linearLayout, layoutDiscount,layoutOfficialStores;
        public ImageView imgGift, imgFreedelvery,imgFullfillment;
        public RatingBar rbHome;
        public ItemViewHolder(View itemview) {
            super(itemview);
            ivNewArrival =itemview.findViewById(R.id.iv_newArrival_brand);
            tvNewArrival =itemview.findViewById(R.id.tv_newArrival_brand);
            tvNewArrivalPrice =itemview.findViewById(R.id.tv_newArrival_price_brand);

            tvNewArrivalSold =itemview.findViewById(R.id.tv_newArrival_sold_brand);
            // Hidden once when the holder is created. populateItemRows only writes an empty string
            // to it, so no sold count appears in this layout.
            tvNewArrivalSold.setVisibility(View.GONE);

            tvStrikeMmkListPage = itemview.findViewById(R.id.tv_strike_mmk_list_page_brand);
            linearLayout = itemview.findViewById(R.id.strike_layout_brand);
            tvOldPriceDetailListPage = itemview.findViewById(R.id.tv_old_price_detail_list_page_brand);
            tvShowDiscount = itemview.findViewById(R.id.tv_show_discount_brand);
            layoutDiscount = itemview.findViewById(R.id.layout_discount_brand);
            imgGift = itemview.findViewById(R.id.img_gift_brand);
            imgFreedelvery = itemview.findViewById(R.id.img_freedelivery_brand);
            imgFullfillment = itemview.findViewById(R.id.img_fullfillment_brand);
            rbHome = itemview.findViewById(R.id.rb_home_brand);
            layoutOfficialStores =itemview.findViewById(R.id.layout_official_stores_brand);
            tvOfficialStores =itemview.findViewById(R.id.tv_official_stores_brand);

        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View itemview) {
            super(itemview);
            progressBar = itemview.findViewById(R.id.progressBar);
        }
    }

    /**
     * Loading rows are left as inflated, and nothing is read from their list entry, which is null.
     */
    private void showLoadingView(BrandAdapter2.LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed
    }

    private void populateItemRows(BrandAdapter2.ItemViewHolder holder, int position) {
        ProductObj productObj = brandProductList.get(position);
        // UiHelper supplies error_pic as both the placeholder and the error image for Glide, which
        // then loads the product icon into the main image.
        RequestOptions config = UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);
        RequestManager imageRequestBuilder = Glide.with(context);
        imageRequestBuilder.setDefaultRequestOptions(config);
        imageRequestBuilder.load(productObj.getF_icon())
                .into(holder.ivNewArrival);

        holder.tvNewArrival.setText(productObj.getName());
        String currentPrice = MyApplication.doubleToStringNoDecimal(productObj.getCurrent_price());
        holder.tvNewArrivalPrice.setText(currentPrice);

        String originPrice = MyApplication.doubleToStringNoDecimal(productObj.getOrigin_price());
        // Uses exact double comparison, so the struck-through row shows whenever the prices differ
        // at all. For example, current 8000 with origin 10000 shows 10000 struck through, while
        // 10000 and 10000 hides the row.
        if (productObj.getCurrent_price() != productObj.getOrigin_price()) {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.tvStrikeMmkListPage.setText("MMK");
            // The strike flag is OR-ed into the existing paint flags and never cleared, so a
            // recycled holder keeps it. It stays out of sight because the whole layout is hidden
            // whenever the prices match.
            holder.tvStrikeMmkListPage.setPaintFlags(holder.tvStrikeMmkListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPriceDetailListPage.setText(originPrice);
            holder.tvOldPriceDetailListPage.setPaintFlags(holder.tvOldPriceDetailListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.linearLayout.setVisibility(View.GONE);
        }

        Integer.parseInt(productObj.getBuy_count());
        holder.tvNewArrivalSold.setText("");

        // A discount of 0 hides the badge. Any other value shows as the number plus " %", so 15
        // becomes "15 %".
        if (productObj.getDiscount() != 0) {
            holder.layoutDiscount.setVisibility(View.VISIBLE);
            String discount = String.valueOf(productObj.getDiscount()) + " %";
            holder.tvShowDiscount.setText(discount);

        } else {
            holder.layoutDiscount.setVisibility(View.GONE);
        }

        // All three tag icons are hidden first because holders are reused. Without this, an icon
        // from a previously bound product would stay on a product that lacks that tag.
        holder.imgFullfillment.setVisibility(View.GONE);
        holder.imgGift.setVisibility(View.GONE);
        holder.imgFreedelvery.setVisibility(View.GONE);
        // A null or empty tag list leaves all three icons hidden.
        if (productObj.getDeal_tags() != null && productObj.getDeal_tags().size() != 0) {
            ArrayList<String> data = new ArrayList<>();
            ArrayList<DealTag> tagObjs = productObj.getDeal_tags();
            for (int i = 0; i < tagObjs.size(); i++) {
                // Tag id 2 loads into imgFullfillment, 3 into imgGift and 8 into imgFreedelvery,
                // and other ids are ignored. Each branch passes the target view, View.VISIBLE and
                // error_pic to UiHelper and uses the returned options. A repeated id loads again
                // into the same view, so the last matching tag's icon is the one shown.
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
        float point = Float.parseFloat(productObj.getAvg_point());
        // The average point string is parsed with Float.parseFloat just above, so it must be a
        // numeric string. Otherwise binding throws NumberFormatException.
        holder.rbHome.setRating(point);
        //official stores

        holder.layoutOfficialStores.setVisibility(View.GONE);
        // The label starts hidden. Shop type "0" and "3" show it with their own texts, "4" keeps
        // it hidden, and null or any other value also leaves it hidden.
        if (productObj
                .getShop_type() != null) {
            if (productObj
                    .getShop_type().equalsIgnoreCase("0")) {
                holder.layoutOfficialStores.setVisibility(View.VISIBLE);
                holder.tvOfficialStores.setText("By Spree");
            } else if (productObj
                    .getShop_type().equalsIgnoreCase("3")) {
                holder.layoutOfficialStores.setVisibility(View.VISIBLE);
                holder.tvOfficialStores.setText("Official Store");
            } else if (productObj
                    .getShop_type().equalsIgnoreCase("4")) {
                holder.layoutOfficialStores.setVisibility(View.GONE);
            }
        }


        // The handler captures this bind's product, so a tap reports the product bound most
        // recently to this row. A later bind replaces the handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brandAdapterClickListener.onClick(productObj);

            }
        });
    }


    public void add(ProductObj mc) {
        brandProductList.add(mc);
        // The new item sits at size - 1, so adding a fourth item notifies an insert at index 3
        // rather than redrawing the list. Adding null this way appends a loading row.
        notifyItemInserted(brandProductList.size() - 1);
    }

    /**
     * Appends the items in order through add, so each one gets its own insert notice. A null list
     * throws NullPointerException from the loop.
     */
    public void addAll(ArrayList<ProductObj> mcList) {
        for (ProductObj mc : mcList) {
            add(mc);
        }
    }

    public interface BrandAdapterClickListener{
        void onClick(ProductObj productObj);
    }

    /**
     * Clears the held list, copies the given items into it, then redraws every row. Passing the
     * held list itself leaves it empty, because clear runs first.
     */
    public void setBrandProductList(ArrayList<ProductObj> brandProductList) {
        this.brandProductList.clear();
        this.brandProductList.addAll(brandProductList);
        notifyDataSetChanged();
    }
}
