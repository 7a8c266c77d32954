/*
 * Feeds product cards into a RecyclerView and passes a tapped card's product to an
 * AdapterClickListener. Rows live in productObjArrayList, which setProductObjArrayList replaces
 * and addProductList extends; both then call notifyDataSetChanged, so every visible row is
 * rebound. onCreateViewHolder inflates rv_product_layout for each new holder, and onBindViewHolder
 * passes each position to populateItemRows. populateItemRows fills the name, price, discount,
 * deal-tag icons, rating and store label from the ProductObj. Because holders are recycled,
 * populateItemRows hides each optional view before deciding whether to show it again.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.DealTag;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class PaginationAdapter extends RecyclerView.Adapter<PaginationAdapter.MyViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until data arrives; with the listener constructor
     * this instance is kept and only ever refilled.
     */
    public ArrayList<ProductObj> productObjArrayList = new ArrayList<>();
    public Context context;
    public AdapterClickListener adapterClickListener;

    /**
     * Copies the elements into the held list instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter; a null argument makes addAll throw.
     */
    public void setProductObjArrayList(ArrayList<ProductObj> productObjArrayList) {
        this.productObjArrayList.clear();
        this.productObjArrayList.addAll(productObjArrayList);
        notifyDataSetChanged();
    }

    /**
     * No list is taken here; rows appear only after setProductObjArrayList or addProductList.
     */
    public PaginationAdapter(Context context, AdapterClickListener adapterClickListener) {
        this.context = context;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Keeps the caller's list itself, so later calls to setProductObjArrayList and addProductList
     * clear or append to that same list; no click listener is set by this constructor.
     */
    public PaginationAdapter(Context context, ArrayList<ProductObj> productObjArrayList) {
        this.context = context;
        this.productObjArrayList = productObjArrayList;
    }

    /**
     * Holds the views of one inflated rv_product_layout, looked up once per holder so that
     * rebinding needs no further findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivNewArrival;
        public TextView tvNewArrival;
        public TextView tvNewArrivalPrice;
        public TextView tvNewArrivalSold,tvStrikeMmkListPage,tvOldPriceDetailListPage;
        public LinearLayout linearLayout;
        public TextView tvShowDiscount;
        public LinearLayout layoutDiscount;
        public ImageView imgGift, imgFreedelvery, imgFullfillment;
        public RatingBar rbHome;

        public LinearLayout layoutOfficialStores;
        public TextView tvOfficialStores;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivNewArrival = itemView.findViewById(R.id.iv_newArrival_seasonal);
            tvNewArrival = itemView.findViewById(R.id.tv_newArrival_seasonal);
            tvNewArrivalPrice = itemView.findViewById(R.id.tv_newArrival_price_seasonal);
            tvNewArrivalSold = itemView.findViewById(R.id.tv_newArrival_sold_seasonal);
            tvStrikeMmkListPage = itemView.findViewById(R.id.tv_strike_mmk_list_page_seasonal);
            tvOldPriceDetailListPage = itemView.findViewById(R.id.tv_old_price_detail_list_page_seasoanl);
            linearLayout = itemView.findViewById(R.id.strike_layout_seasonal);
            tvShowDiscount = itemView.findViewById(R.id.tv_show_discount_seasonal);
            layoutDiscount = itemView.findViewById(R.id.layout_discount_seasonal);
            imgGift = itemView.findViewById(R.id.img_gift_seasonal);
            imgFreedelvery = itemView.findViewById(R.id.img_freedelivery_seasonal);
            imgFullfillment = itemView.findViewById(R.id.img_fullfillment_seasonal);
            rbHome=itemView.findViewById(R.id.rb_home_seasonal);
            layoutOfficialStores=itemView.findViewById(R.id.layout_official_stores_seasonal);
            tvOfficialStores=itemView.findViewById(R.id.tv_official_stores_seasonal);
        }
    }

    /**
     * Appends after the existing rows, for example 20 held plus 10 new gives 30;
     * notifyDataSetChanged then rebinds all 30 rows, not just the 10 added.
     */
    public void addProductList(ArrayList<ProductObj> addNewList) {
        for (ProductObj top : addNewList) {
            productObjArrayList.add(top);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return productObjArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PaginationAdapter.MyViewHolder holder, final int position) {
        populateItemRows(holder, position);
    }

    @NonNull
    @Override
    public PaginationAdapter.MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself once the holder
        // is returned.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_product_layout, parent, false);
        return new MyViewHolder(v);
    }

    private void populateItemRows(PaginationAdapter.MyViewHolder holder, int position) {
        final ProductObj productObj = productObjArrayList.get(position);


        // Placeholder and error drawable are the same, so an image still loading and one that
        // failed both show error_pic.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        // setDefaultRequestOptions applies these options to the RequestManager that Glide returns
        // for this context before the product's f_icon is loaded into the image view.
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(productObj.getF_icon())
                .into(holder.ivNewArrival);

        holder.tvNewArrival.setText(productObj.getName());
        // A non-empty flash-sale price takes priority: it is shown exactly as given, and the
        // struck-through old-price row is hidden.
        if (productObj.getFlashsale_price() != null&&!productObj.getFlashsale_price().isEmpty()) {
            holder.tvNewArrivalPrice.setText(productObj.getFlashsale_price());
            holder.linearLayout.setVisibility(View.GONE);
        } else {
            // Without a flash sale, the current price is shown through
            // MyApplication.doubleToStringNoDecimal. The origin price appears struck through only
            // when it differs; for example, current 9000 and origin 12000 show 9000 with MMK 12000
            // crossed out, while two equal prices hide the row.
            String strNewArrivalPrice1= MyApplication.doubleToStringNoDecimal( productObj.getCurrent_price());
            holder.tvNewArrivalPrice.setText(strNewArrivalPrice1 );
            String getOldPrice=MyApplication.doubleToStringNoDecimal(productObj.getOrigin_price());
            if (productObj.getCurrent_price()==productObj.getOrigin_price()){
                holder.linearLayout.setVisibility(View.GONE);
            }else {
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.tvOldPriceDetailListPage.setText("MMK "+getOldPrice );
                // ORs the strike flag into the existing paint flags so that any other flags
                // already on the view are kept.
                holder.tvOldPriceDetailListPage.setPaintFlags(holder.tvOldPriceDetailListPage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
        }
        // The parsed sold count is not shown; the sold label stays empty
        Integer.parseInt(productObj.getBuy_count());

        String strTotal = "";
        holder.tvNewArrivalSold.setText(strTotal);
        // Any nonzero discount shows the badge; for example, 15 becomes "15 %". Zero hides the
        // badge so a recycled row does not keep an old value.
        if (productObj.getDiscount() != 0) {
            holder.layoutDiscount.setVisibility(View.VISIBLE);
            holder.tvShowDiscount.setText(String.valueOf(productObj.getDiscount())+" %");

        } else {
            holder.layoutDiscount.setVisibility(View.GONE);
        }
        // All three tag icons are hidden first so a recycled row never keeps icons from an earlier
        // product; only this product's tags turn them back on.
        holder.imgFullfillment.setVisibility(View.GONE);
        holder.imgGift.setVisibility(View.GONE);
        holder.imgFreedelvery.setVisibility(View.GONE);
        // Only ids 2, 3 and 8 map to an icon, filling the fulfillment, gift and free-delivery
        // views. Other ids are skipped, and a repeated id loads the later tag's icon into the same
        // view.
        if (productObj.getDeal_tags() != null && productObj.getDeal_tags().size() != 0) {
            ArrayList<DealTag> dealTagArrayList = new ArrayList<>();
            dealTagArrayList = productObj.getDeal_tags();

            for (int i = 0; i < dealTagArrayList.size(); i++) {
                if (dealTagArrayList.get(i).getId() == 2) {
                    holder.imgFullfillment.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions1 = new RequestOptions();
                    requestOptions1.placeholder(R.drawable.error_pic);
                    requestOptions1.error(R.drawable.error_pic);
                    Glide.with(context)
                            .setDefaultRequestOptions(requestOptions1)
                            .load(dealTagArrayList.get(i).getIcon())
                            .into(holder.imgFullfillment);
                } else if (dealTagArrayList.get(i).getId() == 3) {
                    holder.imgGift.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions1 = new RequestOptions();
                    requestOptions1.placeholder(R.drawable.error_pic);
                    requestOptions1.error(R.drawable.error_pic);
                    Glide.with(context)
                            .setDefaultRequestOptions(requestOptions1)
                            .load(dealTagArrayList.get(i).getIcon())
                            .into(holder.imgGift);
                } else if (dealTagArrayList.get(i).getId() == 8) {
                    holder.imgFreedelvery.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions1 = new RequestOptions();
                    requestOptions1.placeholder(R.drawable.error_pic);
                    requestOptions1.error(R.drawable.error_pic);
                    Glide.with(context)
                            .setDefaultRequestOptions(requestOptions1)
                            .load(dealTagArrayList.get(i).getIcon())
                            .into(holder.imgFreedelvery);
                }
            }
        }
        // avg_point is a string that must parse as a float; a null or non-numeric value makes
        // parseFloat throw.
        holder.rbHome.setRating(Float.parseFloat(productObj.getAvg_point()));
        // Hidden by default: shop types "0" and "3" show a label, while "4" and any other value
        // leave it hidden. getShop_type must not return null, or the comparison throws.
        holder.layoutOfficialStores.setVisibility(View.GONE);
        if
        (productObj.getShop_type().equalsIgnoreCase("0")){
            holder.layoutOfficialStores.setVisibility(View.VISIBLE);
            holder.tvOfficialStores.setText("By Harborline");

        }
        else if (productObj.getShop_type().equalsIgnoreCase("3")){
            holder.layoutOfficialStores.setVisibility(View.VISIBLE);
            holder.tvOfficialStores.setText("Official Store");
        }
        else if (productObj.getShop_type().equalsIgnoreCase("4")){
            holder.layoutOfficialStores.setVisibility(View.GONE);
        }
        // The listener captures this binding's productObj, so a tap reports the product last bound
        // to this holder; each rebind replaces the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.onClick(productObj);

            }
        });
    }

    /**
     * Implemented by the host screen to receive the product of a tapped card.
     */
    public interface AdapterClickListener {
        public void onClick(ProductObj productObj);
    }
}
