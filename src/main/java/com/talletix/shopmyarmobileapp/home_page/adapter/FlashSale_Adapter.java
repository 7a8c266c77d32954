/*
 * Shows flash-sale products in a RecyclerView with the same row logic as Collection_Adapter, but
 * with a different layout and one extra rule: a non-empty flash-sale price string is shown in
 * place of the formatted current price. Data comes either from the list passed to the second
 * constructor or from setFlashSaleProductlist. Clicking a row notifies the listener and then
 * writes the product id and the type "flashSale" to the "FlashSaleProduct" preferences, the same
 * keys Collection_Adapter writes.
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
import java.util.List;

public class FlashSale_Adapter extends RecyclerView.Adapter<FlashSale_Adapter.FlashSaleViewHolder> {
    public List<ProductObj> flashSaleProductlist = new ArrayList<>();
    public Context context;
    public FlashSaleClickListener flashSaleClickListener;


    public FlashSale_Adapter(Context context, FlashSaleClickListener flashSaleClickListener) {
        this.context = context;
        this.flashSaleClickListener = flashSaleClickListener;
    }

    /**
     * Stores the caller's List by reference, so setFlashSaleProductlist clears and refills that
     * same object and throws UnsupportedOperationException if the caller passed an unmodifiable
     * list.
     */
    public FlashSale_Adapter(Context context, List<ProductObj> flashSaleProductlist, FlashSaleClickListener flashSaleClickListener) {
        this.context = context;
        this.flashSaleProductlist = flashSaleProductlist;
        this.flashSaleClickListener = flashSaleClickListener;
    }

    @Override
    public int getItemCount() {
        return flashSaleProductlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FlashSale_Adapter.FlashSaleViewHolder flashSaleViewHolder, int i) {
        // Declared final so the click listener below captures the product bound at this moment.
        final ProductObj flashSaleObj = flashSaleProductlist.get(i);
        RequestOptions requestOptions = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);
        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(requestOptions);
        requestManager
                      .load(flashSaleObj.getF_icon())
                      .into(flashSaleViewHolder.ivFlashSale);

        String price = MyApplication.doubleToStringNoDecimal(flashSaleObj.getCurrent_price());
        // A flash-sale price string such as "5,000" is shown as given, while null or "" falls back
        // to the formatted current price; the strike and discount checks below still use the
        // numeric prices, not this string.
        if (flashSaleObj.getFlashsale_price() != null && !flashSaleObj.getFlashsale_price().equalsIgnoreCase("")) {
            flashSaleViewHolder.tvFlashSalePrice.setText(flashSaleObj.getFlashsale_price());
        } else {
            flashSaleViewHolder.tvFlashSalePrice.setText(price);
        }
        // The listener runs before the preferences are written, so code inside onClick that reads
        // these keys sees the previous click's values.
        flashSaleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashSaleClickListener.onClick(flashSaleObj);

                String Productid = flashSaleObj.getId();
                String name = flashSaleObj.getName();
                SharedPreferences preferences = context.getSharedPreferences("FlashSaleProduct", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("flashsaleproductid", Productid);
                editor.putString("flashsaleType","flashSale");
                editor.commit();
            }
        });

        String strikePrice = MyApplication.doubleToStringNoDecimal(flashSaleObj.getOrigin_price());
        // Exact double comparison: origin 10000 and current 8000 show the strike layout with "MMK
        // " plus the formatted 10000, while equal values show the spacer and hide the strike
        // layout, which also covers recycled rows because the strike flag is only ever added.
        if (flashSaleObj.getCurrent_price() != flashSaleObj.getOrigin_price()) {
            flashSaleViewHolder.show_view_space.setVisibility(View.GONE);
            flashSaleViewHolder.strikeLayoutFlashSale.setVisibility(View.VISIBLE);
            flashSaleViewHolder.tvOldPriceDetailFlashSalePage.setText("MMK " + strikePrice);
            flashSaleViewHolder.tvOldPriceDetailFlashSalePage.setPaintFlags(flashSaleViewHolder.tvOldPriceDetailFlashSalePage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            flashSaleViewHolder.show_view_space.setVisibility(View.VISIBLE);
            flashSaleViewHolder.strikeLayoutFlashSale.setVisibility(View.GONE);
        }
        // A discount of 15 shows "15 %" and zero hides the badge; both branches set visibility
        // because holders are reused.
        if (flashSaleObj.getDiscount()!= 0){
            flashSaleViewHolder.layoutPercentageFlashSale.setVisibility(View.VISIBLE);
            flashSaleViewHolder.tvPercentageFlashSale.setText(flashSaleObj.getDiscount() + " %");
        }else{
            flashSaleViewHolder.layoutPercentageFlashSale.setVisibility(View.GONE);
        }
        View lineView = flashSaleViewHolder.lineView;
        // Position 0 hides the separator so the list starts without a divider.
        if (i == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public FlashSale_Adapter.FlashSaleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates flash_sale_adapter_second_four_data, whose ids must match those looked up in
        // FlashSaleViewHolder.
        View englishFlashSaleItemView = UiHelper.inflateLayout(viewGroup, R.layout.flash_sale_adapter_second_four_data, viewGroup, false);
        return new FlashSale_Adapter.FlashSaleViewHolder(englishFlashSaleItemView);
    }

    /**
     * Clears and then copies the argument into the current list, so passing flashSaleProductlist
     * itself would leave it empty, and a null argument throws from addAll.
     */
    public void setFlashSaleProductlist(List<ProductObj> arrayList) {
        this.flashSaleProductlist.clear();
        this.flashSaleProductlist.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Only eight of these fields are assigned in the constructor; the rest stay null.
     */
    public static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgFreedeliveryFlashSale;
        public ImageView imgFullfillmentFlashSale;
        public ImageView imgGiftFlashSale;
        public TextView tvFlashSale;
        public TextView tvFlashSaleDesc;
        public LinearLayout layoutOfficialStoreFlash;
        public TextView tvOfficialStoreFlash;
        public ImageView ivFlashSale;
        public TextView tvFlashSalePrice;
        public TextView tvOldPriceDetailFlashSalePage;
        public TextView tvStrikeMmkFlashSalePage;
        public TextView tvPercentageFlashSale;
        public LinearLayout strikeLayoutFlashSale;
        public LinearLayout layoutPercentageFlashSale;
        public LinearLayout show_view_space;
        public View lineView;

        public FlashSaleViewHolder(@NonNull View itemView) {
            super(itemView);

            ivFlashSale = itemView.findViewById(R.id.iv_flashSale);
            tvFlashSalePrice = itemView.findViewById(R.id.tv_flashSale_price);
            tvOldPriceDetailFlashSalePage = itemView.findViewById(R.id.tv_old_price_detail_flash_sale_page);
            strikeLayoutFlashSale = itemView.findViewById(R.id.strike_layout_flash_sale);
            layoutPercentageFlashSale = itemView.findViewById(R.id.layout_percentage_flash_sale);
            tvPercentageFlashSale = itemView.findViewById(R.id.tv_percentage_flash_sale);
            show_view_space = itemView.findViewById(R.id.show_view_space);
            // This row uses the id line_view, unlike line_view_collection in Collection_Adapter's
            // row.
            lineView = itemView.findViewById(R.id.line_view);

        }
    }

    /**
     * Receives the clicked product before the preferences are written.
     */
    public interface FlashSaleClickListener {
        void onClick (ProductObj productObj);
    }
}
