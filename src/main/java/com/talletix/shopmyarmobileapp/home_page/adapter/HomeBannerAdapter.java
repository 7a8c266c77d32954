/*
 * Shows products as seasonal banner rows, with an optional progress footer at the end for paged
 * loading. The adapter owns its list: setHomeBannerList replaces it wholesale, while add, addAll,
 * remove and clear change it one item at a time with matching insert and remove notifications.
 * addLoadingFooter appends an empty ProductObj and sets isLoadingAdded, which makes
 * getItemViewType report the last position as LOADING. removeLoadingFooter drops that last entry
 * and clears the flag, so the two calls go in pairs. populateItemRows fills each ITEM row with
 * image, name, prices, discount, deal-tag icons, rating and shop label, and a tap passes the
 * product to the listener.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import java.util.List;

public class HomeBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HomeBannerClickListener homeBannerClickListener;
    public Context context;
    /**
     * The adapter owns this list; incoming lists are copied into it, so later changes to the
     * caller's lists are not seen here.
     */
    public List<ProductObj> homeBannerList = new ArrayList<>();

    public static final int ITEM = 0;
    public static final int LOADING = 1;
    /**
     * True while the last list entry is the placeholder added by addLoadingFooter.
     */
    public boolean isLoadingAdded = false;

    public HomeBannerAdapter(Context context, HomeBannerClickListener homeBannerClickListener) {
        this.context = context;
        this.homeBannerClickListener = homeBannerClickListener;
    }

    public void setHomeBannerList(List<ProductObj> hList) {
        // The list is cleared and refilled rather than replaced by hList, so the caller's list
        // stays separate. isLoadingAdded is not touched here, so if it is still true, the new last
        // product is reported as LOADING.
        homeBannerList.clear();
        homeBannerList.addAll(hList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set. For
        // example, with 5 entries and the flag on, position 4 is LOADING and positions 0 to 3 are
        // ITEM.
        return (position == homeBannerList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Any type other than ITEM or LOADING leaves viewHolder null, and that null is returned.
        switch (type) {
            case ITEM:
                view = inflater.inflate(R.layout.home_banner_seasonal, parent, false);
                viewHolder = new HomeViewHolder(view);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // LOADING rows need no binding: the progress layout is shown as inflated, and the
        // placeholder ProductObj behind it is never read.
        switch (getItemViewType(position)) {
            case ITEM:
                populateItemRows((HomeViewHolder) holder, position);
                break;
        }
    }


    private void populateItemRows(HomeViewHolder holder, int position) {
        final ProductObj newArrivalObj = homeBannerList.get(position);

        // These placeholder options become the defaults for image loads made through this
        // context's RequestManager.
        RequestOptions config = UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);
        RequestManager createdRequestManager = Glide.with(context);
        createdRequestManager.setDefaultRequestOptions(config);

        createdRequestManager.load(newArrivalObj.getF_icon()).into(holder.ivNewArrival);
        holder.tvNewArrival.setText(newArrivalObj.getName());

        String oldPrice = MyApplication.doubleToStringNoDecimal(newArrivalObj.getOrigin_price());

        // A non-empty flash-sale price string takes priority: it is shown verbatim, without number
        // formatting, and the struck-through old price is hidden. Otherwise the current price is
        // formatted, and the old price is shown struck through only when it differs from the
        // current price, for example 9000 against 12000.
        if (newArrivalObj.getFlashsale_price() != null && !newArrivalObj.getFlashsale_price().isEmpty()) {
            holder.tvNewArrivalPrice.setText(newArrivalObj.getFlashsale_price());
            holder.linearLayout.setVisibility(View.GONE);
        }
        else {
            final String newPrice = MyApplication.doubleToStringNoDecimal(newArrivalObj.getCurrent_price());
            holder.tvNewArrivalPrice.setText(newPrice);

            if (newArrivalObj.getCurrent_price() != newArrivalObj.getOrigin_price()) {
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.tvStrikeMmkListPage.setText("MMK");
                // Both the currency label and the amount get the strike flag, OR'ed in so each
                // view keeps its other paint flags.
                holder.tvStrikeMmkListPage.setPaintFlags(holder.tvStrikeMmkListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvOldPriceDetailListPage.setText(oldPrice);
                holder.tvOldPriceDetailListPage.setPaintFlags(holder.tvOldPriceDetailListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.linearLayout.setVisibility(View.GONE);
            }
        }

        Integer.parseInt(newArrivalObj.getBuy_count());
        holder.tvNewArrivalSold.setText("");


        if (newArrivalObj.getDiscount() != 0) {
            holder.layoutDiscount.setVisibility(View.VISIBLE);
            holder.tvShowDiscount.setText(String.valueOf(newArrivalObj.getDiscount()) + " %");
        } else {
            holder.layoutDiscount.setVisibility(View.GONE);
        }

        // All three deal icons are hidden before the tags are checked, so a recycled row does not
        // keep icons from the product it showed before; only tags with id 2, 3 or 8 bring an icon
        // back.
        holder.imgFullfillment.setVisibility(View.GONE);
        holder.imgGift.setVisibility(View.GONE);
        holder.imgFreedelvery.setVisibility(View.GONE);
        if (newArrivalObj.getDeal_tags() != null && newArrivalObj.getDeal_tags().size() != 0) {

            List<DealTag> tags = new ArrayList<>();
            tags = newArrivalObj.getDeal_tags();
            // Each tag id maps to one icon view: 2 to imgFullfillment, 3 to imgGift and 8 to
            // imgFreedelvery, and other ids are skipped. A repeated id loads into the same view
            // again, and the later load replaces the earlier one.
            for (int index = 0; index < tags.size(); index++) {
                if (tags.get(index).getId() == 2) {

                    // The helper is given the icon view and View.VISIBLE along with the drawables,
                    // and the options it returns become the defaults for this icon's load.
                    RequestOptions dealTag = UiHelper.applyVisibilityAndConfig(holder.imgFullfillment,View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);

                    RequestManager dealTagRequestManager = Glide.with(context);
                    dealTagRequestManager.setDefaultRequestOptions(dealTag);
                    dealTagRequestManager.load(tags.get(index).getIcon()).into(holder.imgFullfillment);



                } else if (tags.get(index).getId() == 3) {


                    RequestOptions dealTag = UiHelper.applyVisibilityAndConfig(holder.imgGift,View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);

                    RequestManager dealTagRequestManager = Glide.with(context);
                    dealTagRequestManager.setDefaultRequestOptions(dealTag);
                    dealTagRequestManager.load(tags.get(index).getIcon()).into(holder.imgGift);



                } else if (tags.get(index).getId() == 8) {

                    RequestOptions dealTag = UiHelper.applyVisibilityAndConfig(holder.imgFreedelvery,View.VISIBLE,R.drawable.error_pic,R.drawable.error_pic);

                    RequestManager dealTagRequestManager = Glide.with(context);
                    dealTagRequestManager.setDefaultRequestOptions(dealTag);
                    dealTagRequestManager.load(tags.get(index).getIcon()).into(holder.imgFreedelvery);

                }
            }

        }

        // avg_point must be a non-null string that parses as a float, otherwise binding throws
        // here; shop_type must likewise be non-null for the checks below.
        holder.rbHome.setRating(Float.parseFloat(newArrivalObj.getAvg_point()));
        holder.layoutOfficialStores.setVisibility(View.GONE);
        // Shop types "0" and "3" show the store label, each with its own text; any other value
        // leaves the label hidden.
        if (newArrivalObj.getShop_type().equalsIgnoreCase("0")) {
            holder.layoutOfficialStores.setVisibility(View.VISIBLE);

            holder.tvOfficialStores.setText("By Spree");
        } else if (newArrivalObj.getShop_type().equalsIgnoreCase("3")) {
            holder.layoutOfficialStores.setVisibility(View.VISIBLE);

            holder.tvOfficialStores.setText("Official Store");
        } else {
            holder.layoutOfficialStores.setVisibility(View.GONE);
        }

        // The listener is rebound on every bind, so a tap reports the product now in this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeBannerClickListener.onClick(newArrivalObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeBannerList == null ? 0 : homeBannerList.size();
    }

    /*
            Helpers
    ____________________________________________________________________ */
    public void add(ProductObj mc) {
        // Only the new last position is notified, so existing rows are not redrawn.
        homeBannerList.add(mc);
        notifyItemInserted(homeBannerList.size() - 1);
    }

    public void addAll(ArrayList<ProductObj> mcList) {
        // Each element goes through add, so each insertion is notified on its own.
        for (ProductObj mc : mcList) {
            add(mc);
        }
    }

    public void remove(ProductObj mc) {
        // indexOf matches by equals and takes the first match; a product not in the list is
        // ignored.
        int position = homeBannerList.indexOf(mc);
        if (position > -1) {
            homeBannerList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first because the loop removes the footer placeholder like any other
        // entry; each removal from the head is notified separately.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder is a blank ProductObj that is never bound, since LOADING rows skip
        // populateItemRows.
        add(new ProductObj());
    }

    public void removeLoadingFooter() {
        // Whatever entry is last gets removed, so this must follow addLoadingFooter; on an empty
        // list, getItem(-1) throws IndexOutOfBoundsException.
        isLoadingAdded = false;

        int position = homeBannerList.size() - 1;
        ProductObj item = getItem(position);

        if (item != null) {
            homeBannerList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public ProductObj getItem(int position) {
        return homeBannerList.get(position);
    }

    /*
       View Holders
___________________________________________________________________ */

    /**
     * Footer holder shown while the next page is loading
     */
    public class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the seasonal row's views, found once per inflated view so that each bind does not
     * search the view tree again.
     */
    public static class HomeViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivNewArrival, imgFreedelvery, imgFullfillment, imgGift;
        public TextView tvNewArrival, tvNewArrivalPrice, tvStrikeMmkListPage, tvOldPriceDetailListPage, tvShowDiscount, tvNewArrivalSold, tvOfficialStores;
        public LinearLayout linearLayout, layoutDiscount, layoutOfficialStores;
        public RatingBar rbHome;


        public HomeViewHolder(View view) {
            super(view);
            ivNewArrival = (ImageView) view.findViewById(R.id.iv_newArrival_seasonal);
            tvNewArrival = (TextView) view.findViewById(R.id.tv_newArrival_seasonal);
            tvNewArrivalPrice = (TextView) view.findViewById(R.id.tv_newArrival_price_seasonal);
            tvNewArrivalSold = (TextView) view.findViewById(R.id.tv_newArrival_sold_seasonal);
            tvStrikeMmkListPage = (TextView) view.findViewById(R.id.tv_strike_mmk_list_page_seasonal);
            tvOldPriceDetailListPage = (TextView) view.findViewById(R.id.tv_old_price_detail_list_page_seasoanl);
            linearLayout = (LinearLayout) view.findViewById(R.id.strike_layout_seasonal);
            tvShowDiscount = (TextView) view.findViewById(R.id.tv_show_discount_seasonal);
            layoutDiscount = (LinearLayout) view.findViewById(R.id.layout_discount_seasonal);
            imgGift = (ImageView) view.findViewById(R.id.img_gift_seasonal);
            imgFreedelvery = (ImageView) view.findViewById(R.id.img_freedelivery_seasonal);
            imgFullfillment = (ImageView) view.findViewById(R.id.img_fullfillment_seasonal);
            rbHome = (RatingBar) view.findViewById(R.id.rb_home_seasonal);
            layoutOfficialStores = (LinearLayout) view.findViewById(R.id.layout_official_stores_seasonal);
            tvOfficialStores = (TextView) view.findViewById(R.id.tv_official_stores_seasonal);

        }
    }

    /**
     * Called on a row tap with the product bound to that row.
     */
    public interface HomeBannerClickListener {
        void onClick(ProductObj mNewArrivalObj);
    }

}
