/*
 * Shows a brand's products in a RecyclerView, with an optional loading row at the end for paged
 * loading. Callers append pages through add or addAll and bracket each fetch with addLoadingFooter
 * and removeLoadingFooter. The footer is an empty ProductObj kept as the list's last element while
 * isLoadingAdded is true. getItemViewType turns that state into the ITEM or LOADING type, and
 * onCreateViewHolder inflates the matching row. onBindViewHolder fills product rows with image,
 * name, prices, discount, deal-tag icons, rating and store label, and passes a tap to the listener
 * given at construction.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.BrandActivity;
import com.talletix.shopmyarmobileapp.home_page.object.DealTag;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class PostRecyclerAdapter_brand extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM = 0;
    public static final int LOADING = 1;
    /**
     * True while the last element of brandProductList is the loading placeholder; getItemViewType
     * reads it, so it must change together with that element, as addLoadingFooter,
     * removeLoadingFooter and clear do.
     */
    public boolean isLoadingAdded = false;
    public Context context;
    /**
     * Backing list for every row, products and footer placeholder alike; RecyclerView positions
     * are indexes into it.
     */
    public ArrayList<ProductObj> brandProductList;
    public PostRecyclerAdapterClickListener postRecyclerAdapterClickListener;
    /**
     * Read when a product row is created; changing it through setmCurrentLayoutManagerType also
     * rebinds the list.
     */
    public BrandActivity.LayoutManagerType mCurrentLayoutManagerType;


    /**
     * Starts with an empty list, so no rows show until add or addAll is called.
     */
    public PostRecyclerAdapter_brand(Context context, BrandActivity.LayoutManagerType mCurrentLayoutManagerType, PostRecyclerAdapterClickListener postRecyclerAdapterClickListener) {
        this.context = context;
        brandProductList = new ArrayList<>();
        this.postRecyclerAdapterClickListener = postRecyclerAdapterClickListener;
        this.mCurrentLayoutManagerType = mCurrentLayoutManagerType;

    }

    /**
     * Returns a ProductBrandVH over product_layout_brand, inflated with attachToRoot false so the
     * RecyclerView attaches the row itself.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        Log.d("PostRecyclerAdapter", "postrecycler = " + mCurrentLayoutManagerType);
        // every layout type currently uses the same item layout
        switch (mCurrentLayoutManagerType) {
            case GRID_LAYOUT_MANAGER:
            case LINEAR_LAYOUT_MANAGER:
            default:
                viewHolder = new ProductBrandVH(inflater.inflate(R.layout.product_layout_brand, parent, false));
                break;
        }
        return viewHolder;
    }


    /**
     * viewType comes from getItemViewType, so only ITEM (0) and LOADING (1) arrive here; LOADING
     * inflates item_progress into a LoadingVH with nothing to bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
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
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * The element is fetched before the type check, so the footer position yields the empty
     * placeholder; only ITEM rows use it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductObj result = brandProductList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                ProductBrandVH gridLayoutViewHolder = (ProductBrandVH) holder;
                // Each image load in this method builds options from error_pic for both
                // placeholder arguments and sets them as the request manager's default options
                // before load(...).into(...).
                RequestOptions sizeConfig = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
                RequestManager imageRequestBuilder = Glide.with(context);
                imageRequestBuilder.setDefaultRequestOptions(sizeConfig);
                RequestBuilder imageRequestFrontView = imageRequestBuilder.load(result.getF_icon());
                imageRequestFrontView.into(gridLayoutViewHolder.ivNewArrival);
                gridLayoutViewHolder.tvNewArrival.setText(result.getName());
                // Both prices are formatted through MyApplication.doubleToStringNoDecimal; the old
                // price is shown only when it differs from the current one.
                String currentPrice = MyApplication.doubleToStringNoDecimal(result.getCurrent_price());
                gridLayoutViewHolder.tvNewArrivalPrice.setText(currentPrice);

                String stroke_mmk = "MMK";
                String strOldPrice = MyApplication.doubleToStringNoDecimal(result.getOrigin_price());
                // Exact double comparison: equal current and original prices hide the strike row,
                // and any difference, up or down, shows it. The strike-through flag is ORed onto
                // the existing paint flags so other text flags are kept.
                if (result.getCurrent_price() != result.getOrigin_price()) {
                    gridLayoutViewHolder.linearLayout.setVisibility(View.VISIBLE);
                    gridLayoutViewHolder.tvStrikeMmkListPage.setText(stroke_mmk);
                    gridLayoutViewHolder.tvStrikeMmkListPage.setPaintFlags(gridLayoutViewHolder.tvStrikeMmkListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    gridLayoutViewHolder.tvOldPriceDetailListPage.setText(strOldPrice);
                    gridLayoutViewHolder.tvOldPriceDetailListPage.setPaintFlags(gridLayoutViewHolder.tvOldPriceDetailListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    gridLayoutViewHolder.linearLayout.setVisibility(View.GONE);
                }

                // the buy count is parsed but not shown
                Integer.parseInt(result.getBuy_count());
                gridLayoutViewHolder.tvNewArrivalSold.setText("");


                // A non-zero discount shows as its value followed by a space and %, and zero hides
                // the badge.
                if (result.getDiscount() != 0) {
                    gridLayoutViewHolder.layoutDiscount.setVisibility(View.VISIBLE);
                    gridLayoutViewHolder.tvShowDiscount.setText(String.valueOf(result.getDiscount()) + " %");
                } else {
                    gridLayoutViewHolder.layoutDiscount.setVisibility(View.GONE);
                }

                // All three tag icons are hidden first because holders are recycled; only tags
                // found below turn an icon back on, so an icon from an earlier product never stays
                // visible.
                gridLayoutViewHolder.imgFullfillment.setVisibility(View.GONE);
                gridLayoutViewHolder.imgGift.setVisibility(View.GONE);
                gridLayoutViewHolder.imgFreedelvery.setVisibility(View.GONE);
                // Tag ids 2, 3 and 8 select the fulfillment, gift and free-delivery icons, and
                // other ids are ignored. The matching view and View.VISIBLE go to the helper with
                // the error_pic pair, and the tag's icon is loaded into that view. If an id
                // repeats, the later tag's load replaces the earlier one in the same view.
                if (result.getDeal_tags() != null && result.getDeal_tags().size() != 0) {
                    ArrayList<DealTag> tagList = new ArrayList<>();
                    tagList = result.getDeal_tags();
                    for (int i = 0; i < tagList.size(); i++) {
                        if (tagList.get(i).getId() == 2) {

                            RequestOptions sizeConfigFirst = UiHelper.applyVisibilityAndConfig(gridLayoutViewHolder.imgFullfillment, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager imageRequestBuilderfirst = Glide.with(context);
                            imageRequestBuilderfirst.setDefaultRequestOptions(sizeConfigFirst);
                            RequestBuilder imageRequestFullfilment = imageRequestBuilderfirst.load(tagList.get(i).getIcon());
                            imageRequestFullfilment.into(gridLayoutViewHolder.imgFullfillment);

                        } else if (tagList.get(i).getId() == 3) {

                            RequestOptions sizeConfigFirst = UiHelper.applyVisibilityAndConfig(gridLayoutViewHolder.imgGift, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager imageRequestBuilderfirst = Glide.with(context);
                            imageRequestBuilderfirst.setDefaultRequestOptions(sizeConfigFirst);
                            RequestBuilder imageRequestGift = imageRequestBuilderfirst.load(tagList.get(i).getIcon());
                            imageRequestGift.into(gridLayoutViewHolder.imgGift);

                        } else if (tagList.get(i).getId() == 8) {

                            RequestOptions sizeConfigFirst = UiHelper.applyVisibilityAndConfig(gridLayoutViewHolder.imgFreedelvery, View.VISIBLE, R.drawable.error_pic, R.drawable.error_pic);
                            RequestManager imageRequestBuilderfirst = Glide.with(context);
                            imageRequestBuilderfirst.setDefaultRequestOptions(sizeConfigFirst);
                            RequestBuilder imageRequestFreeDelivery = imageRequestBuilderfirst.load(tagList.get(i).getIcon());
                            imageRequestFreeDelivery.into(gridLayoutViewHolder.imgFreedelvery);
                        }
                    }
                }
                // The average point arrives as a string and must parse as a float, since
                // parseFloat throws on anything else; the bar shows the parsed value.
                gridLayoutViewHolder.rbHome.setRating(Float.parseFloat(result.getAvg_point()));

                // Set on every bind so a recycled row reports the product now at its position, not
                // the one it first showed.
                gridLayoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postRecyclerAdapterClickListener.onClick(result);
                    }
                });

                // Reset to hidden for recycling. Shop type "0" or "3" shows the label, each with
                // its own text, while "4", any other value and null leave it hidden.
                gridLayoutViewHolder.layoutOfficialStores.setVisibility(View.GONE);
                if (result.getShop_type() != null) {
                    if (result.getShop_type().equalsIgnoreCase("0")) {
                        gridLayoutViewHolder.layoutOfficialStores.setVisibility(View.VISIBLE);
                        gridLayoutViewHolder.tvOfficialStores.setText("By Examplemart");

                    } else if (result.getShop_type().equalsIgnoreCase("3")) {
                        gridLayoutViewHolder.layoutOfficialStores.setVisibility(View.VISIBLE);
                        gridLayoutViewHolder.tvOfficialStores.setText("Official Store");
                    } else if (result.getShop_type().equalsIgnoreCase("4")) {
                        gridLayoutViewHolder.layoutOfficialStores.setVisibility(View.GONE);
                    }
                }


                break;
            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the footer placeholder too, since it lives in the same list.
        return (brandProductList == null) ? 0 : brandProductList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the flag is set. Example: 10
        // products plus the footer give size 11, so position 10 is LOADING and 0 to 9 are ITEM;
        // after removeLoadingFooter, position 9 is an ITEM again.
        return (position == brandProductList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
     Helpers -------------------------------------------------------------------------------
     _________________________________________________________________________________________________
     */

    public void add(ProductObj mc) {
        // Appends at the end and notifies only that new position, so existing rows are not
        // rebound.
        brandProductList.add(mc);
        notifyItemInserted(brandProductList.size() - 1);
    }

    /**
     * Adds one product at a time, with one insert notification each. If the footer is still
     * present, the new products land after it and it is no longer last, so the placeholder would
     * be bound as a product row; removeLoadingFooter has to run first.
     */
    public void addAll(ArrayList<ProductObj> mcList) {
        Log.d("PostRecyclerAdapter", "post adapter add all = " + mcList.size());
        for (ProductObj mc : mcList) {
            add(mc);
        }
    }

    /**
     * indexOf finds the first element equal to the argument, and it is removed with a single
     * removal notification; an object not in the list changes nothing.
     */
    public void remove(ProductObj city) {
        int position = brandProductList.indexOf(city);
        if (position > -1) {
            brandProductList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the flag, then removes index 0 until the list is empty, one notification per element,
     * footer placeholder included.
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
     * The flag and the appended empty ProductObj together form the footer; getItemViewType needs
     * both to report LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ProductObj());
    }

    /**
     * Assumes the footer is the last element: it clears the flag and drops whatever sits at size
     * minus one.
     */
    public void removeLoadingFooter() {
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
     * Stores the new type, which getViewHolder reads for rows created from now on, and calls
     * notifyDataSetChanged so every row is rebound.
     */
    public void setmCurrentLayoutManagerType(BrandActivity.LayoutManagerType mCurrentLayoutManagerType) {
        Log.d("POstRecyclerAdapter", "setmCurrentlayout = " + mCurrentLayoutManagerType);
        this.mCurrentLayoutManagerType = mCurrentLayoutManagerType;
        notifyDataSetChanged();
    }

    /**
     * Holds one product row's views, looked up by id once when the row is created so binding only
     * sets values.
     */
    public class ProductBrandVH extends RecyclerView.ViewHolder {

        public TextView tvNewArrival,tvStrikeMmkListPage,tvNewArrivalPrice,tvOldPriceDetailListPage,tvNewArrivalSold,tvShowDiscount,tvOfficialStores;

        public ImageView ivNewArrival,imgGift,imgFreedelvery,imgFullfillment;

        public RatingBar rbHome;
        public LinearLayout linearLayout,layoutDiscount,layoutOfficialStores;

        public ProductBrandVH(View itemView) {
            super(itemView);

            ivNewArrival = itemView.findViewById(R.id.iv_newArrival_brand);
            tvNewArrival = itemView.findViewById(R.id.tv_newArrival_brand);
            tvNewArrivalPrice = itemView.findViewById(R.id.tv_newArrival_price_brand);
            tvNewArrivalSold=itemView.findViewById(R.id.tv_newArrival_sold_brand);

            tvStrikeMmkListPage=itemView.findViewById(R.id.tv_strike_mmk_list_page_brand);
            tvOldPriceDetailListPage=itemView.findViewById(R.id.tv_old_price_detail_list_page_brand);
            linearLayout=itemView.findViewById(R.id.strike_layout_brand);
            tvShowDiscount=itemView.findViewById(R.id.tv_show_discount_brand);

            layoutDiscount=itemView.findViewById(R.id.layout_discount_brand);

            imgGift=itemView.findViewById(R.id.img_gift_brand);
            imgFreedelvery=itemView.findViewById(R.id.img_freedelivery_brand);
            imgFullfillment=itemView.findViewById(R.id.img_fullfillment_brand);

            rbHome=itemView.findViewById(R.id.rb_home_brand);

            layoutOfficialStores=itemView.findViewById(R.id.layout_official_stores_brand);
            tvOfficialStores=itemView.findViewById(R.id.tv_official_stores_brand);
        }
    }

    /**
     * Holder for the progress row; it keeps no view references because LOADING rows are never
     * filled in.
     */
    public class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the ProductObj of the tapped product row.
     */
    public interface PostRecyclerAdapterClickListener {
        void onClick(ProductObj product);
    }
}
