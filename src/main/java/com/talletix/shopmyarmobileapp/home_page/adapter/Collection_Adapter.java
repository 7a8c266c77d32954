/*
 * Shows a list of products in a RecyclerView, each row with a Glide-loaded icon, a price, an
 * optional struck-through original price, an optional discount badge and a separator line. Callers
 * pass the context and a click listener to the constructor, then push data through
 * setCollectionItemObjArrayList, which copies it into the adapter's own list and redraws.
 * onCreateViewHolder inflates the row, the holder caches its views, and onBindViewHolder fills
 * them for each position. A row click first notifies the listener and then writes the product id
 * to the "FlashSaleProduct" preferences under the same keys FlashSale_Adapter writes, so the last
 * clicked row of either adapter wins.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class Collection_Adapter extends RecyclerView.Adapter<Collection_Adapter.CollectionAdapterViewHolder> {
    /**
     * Backing list that getItemCount and onBindViewHolder read; the setter refills it in place
     * rather than replacing the reference.
     */
    public ArrayList<ProductObj> collectionItemObjArrayList = new ArrayList<>();
    public Context context;
    public Collection_Adapter.CollectionAdapterClickListener collectionAdapterClickListener;

    public Collection_Adapter(Context context, Collection_Adapter.CollectionAdapterClickListener collectionAdapterClickListener) {
        this.context = context;
        this.collectionAdapterClickListener = collectionAdapterClickListener;
    }

    @Override
    public int getItemCount() {
        return collectionItemObjArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Collection_Adapter.CollectionAdapterViewHolder collectionAdapterViewHolder, int i) {
        // Declared final so the click listener created below captures the item bound at this
        // moment.
        final ProductObj collectionItemObj = collectionItemObjArrayList.get(i);
        // The error picture is used as both placeholder and error image, and these options become
        // the defaults of the context's request manager before the icon is loaded.
        RequestOptions requestOptions = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(requestOptions);
        requestManager
                      .load(collectionItemObj.getF_icon())
                      .into(collectionAdapterViewHolder.ivFlashSale);
        String price = MyApplication.doubleToStringNoDecimal(collectionItemObj.getCurrent_price());
        collectionAdapterViewHolder.tvFlashSalePrice.setText(price);

        // A new listener replaces any listener already on a recycled row, so a click always refers
        // to the product bound last.
        collectionAdapterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionAdapterClickListener.onClick(collectionItemObj);

                String Productid = collectionItemObj.getId();
                String name = collectionItemObj.getName();
                // The listener was called before these values are written, so code inside onClick
                // that reads these keys sees the previous click's values; commit writes
                // synchronously.
                SharedPreferences preferences = context.getSharedPreferences("FlashSaleProduct", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("flashsaleproductid", Productid);
                editor.putString("flashsaleType","flashSale");
                editor.commit();
            }
        });

        String strikePrice = MyApplication.doubleToStringNoDecimal(collectionItemObj.getOrigin_price());
        // Exact double comparison: a current price of 8000 against an origin price of 10000 shows
        // the strike layout with "MMK " plus the formatted 10000, while equal prices show the
        // spacer instead.
        if (collectionItemObj.getCurrent_price() != collectionItemObj.getOrigin_price()) {
            collectionAdapterViewHolder.show_view_space.setVisibility(View.GONE);
            collectionAdapterViewHolder.strikeLayoutFlashSale.setVisibility(View.VISIBLE);
            collectionAdapterViewHolder.tvOldPriceDetailFlashSalePage.setText("MMK " + strikePrice);
            // The strike-through flag is only ever added; the else branch hides the whole strike
            // layout instead of clearing the flag, which covers a recycled row.
            collectionAdapterViewHolder.tvOldPriceDetailFlashSalePage.setPaintFlags(collectionAdapterViewHolder.tvOldPriceDetailFlashSalePage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            collectionAdapterViewHolder.show_view_space.setVisibility(View.VISIBLE);
            collectionAdapterViewHolder.strikeLayoutFlashSale.setVisibility(View.GONE);
        }
        // A discount of 20 shows "20 %" and zero hides the badge; both branches set visibility
        // because holders are reused.
        if (collectionItemObj.getDiscount()!= 0){
            collectionAdapterViewHolder.layoutPercentageFlashSale.setVisibility(View.VISIBLE);
            collectionAdapterViewHolder.tvPercentageFlashSale.setText(String.valueOf(collectionItemObj.getDiscount()) + " %");
        }else{
            collectionAdapterViewHolder.layoutPercentageFlashSale.setVisibility(View.GONE);
        }
        View lineView = collectionAdapterViewHolder.lineViewCollection;
        // The first row hides its separator so the list starts without a divider; every other row
        // shows it.
        if (i == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public Collection_Adapter.CollectionAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = UiHelper.inflateLayout(viewGroup, R.layout.collection_adapter_layout, viewGroup, false);
        return new Collection_Adapter.CollectionAdapterViewHolder(itemView);
    }

    /**
     * Copies the argument into the adapter's own list, so later changes to the argument are not
     * seen; a null argument makes addAll throw, and notifyDataSetChanged redraws every row.
     */
    public void setCollectionItemObjArrayList(ArrayList<ProductObj> arrayList) {
        this.collectionItemObjArrayList.clear();
        this.collectionItemObjArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does no findViewById calls.
     */
    public static class CollectionAdapterViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivFlashSale;
        public TextView tvFlashSalePrice;
        public TextView tvOldPriceDetailFlashSalePage;
        public TextView tvPercentageFlashSale;
        public LinearLayout strikeLayoutFlashSale;
        public LinearLayout layoutPercentageFlashSale;
        public LinearLayout show_view_space;
        public View lineViewCollection;
        public CollectionAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            ivFlashSale = itemView.findViewById(R.id.iv_flashSale);
            tvFlashSalePrice = itemView.findViewById(R.id.tv_flashSale_price);
            tvOldPriceDetailFlashSalePage = itemView.findViewById(R.id.tv_old_price_detail_flash_sale_page);
            strikeLayoutFlashSale = itemView.findViewById(R.id.strike_layout_flash_sale);
            layoutPercentageFlashSale = itemView.findViewById(R.id.layout_percentage_flash_sale);
            tvPercentageFlashSale = itemView.findViewById(R.id.tv_percentage_flash_sale);
            show_view_space = itemView.findViewById(R.id.show_view_space);
            lineViewCollection = itemView.findViewById(R.id.line_view_collection);
        }
    }



    /**
     * Receives the bound ProductObj when a row is clicked, before the preferences are written.
     */
    public interface CollectionAdapterClickListener {
        void onClick (ProductObj productObj);
    }
}
