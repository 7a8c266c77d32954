/*
 * Binds flash-sale products into a RecyclerView using two row layouts, picked per item from the
 * product's ItemType: ONE_ITEM rows use the four-data layout and TWO_ITEM rows use the two-data
 * layout. getItemViewType maps each product to TYPE_ONE or TYPE_TWO, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then sends the holder to initLayoutOne or
 * initLayoutTwo, which fill the same views in the same way. A tap hands the product to the
 * caller's listener and then saves its id to shared preferences. The constructor keeps the
 * caller's list itself, not a copy.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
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

import java.util.List;

public class FlashSale_Adapter_change extends RecyclerView.Adapter<FlashSale_Adapter_change.FlashSaleViewHolder> {

    public Context context;
    public FlashSaleClickListener flashSaleClickListener;
    /**
     * This is the caller's own list object, so if the caller changes it, the adapter must be
     * notified before the rows update.
     */
    public List<ProductObj> flashSaleProductlist;

    /**
     * These are the view-type codes returned by getItemViewType; any other value makes
     * onCreateViewHolder throw.
     */
    public final static int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;


    public FlashSale_Adapter_change(Context context,  List<ProductObj> flashSaleProductlist, FlashSale_Adapter_change.FlashSaleClickListener flashSaleClickListener) {
        this.context = context;
        this.flashSaleProductlist = flashSaleProductlist;
        this.flashSaleClickListener = flashSaleClickListener;
    }


    @NonNull
    @Override
    public FlashSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_ONE:
                view = UiHelper.inflateLayout(parent, R.layout.flash_sale_adapter_second_four_data, parent, false);
                return new FlashSaleViewHolder(view);
            case TYPE_TWO:
                view = UiHelper.inflateLayout(parent, R.layout.flash_sale_adapter_second_two_data, parent, false);
                return new FlashSaleViewHolder(view);
            default:
                throw new RuntimeException("The type has to be ONE or TWO");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A product whose type is neither ONE_ITEM nor TWO_ITEM yields -1, which reaches the
        // default branch of onCreateViewHolder and throws, so every item must carry one of the two
        // types.
        ProductObj productObj = flashSaleProductlist.get(position);
        if (productObj.getType() == ProductObj.ItemType.ONE_ITEM) {
            return TYPE_ONE;
        } else if (productObj.getType() == ProductObj.ItemType.TWO_ITEM) {
            return TYPE_TWO;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no view-type or bind call is made for it.
        return flashSaleProductlist == null ? 0 : flashSaleProductlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FlashSaleViewHolder holder, int position) {
        // The holder's own view type is used rather than recomputing it, so binding always matches
        // the layout inflated for this holder.
        switch (holder.getItemViewType()) {
            case TYPE_ONE:
                initLayoutOne(holder, position);
                break;
            case TYPE_TWO:
                initLayoutTwo(holder, position);
                break;
        }
    }

    private void initLayoutOne(FlashSaleViewHolder holder, int position) {
        final ProductObj flashSaleObj = flashSaleProductlist.get(position);


        // The placeholder options become the defaults for loads made through this RequestManager,
        // which is tied to the adapter's context.
        RequestOptions config = UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);
        RequestManager createdRequestManager = Glide.with(context);
        createdRequestManager.setDefaultRequestOptions(config);


        // Glide cancels any earlier request on this ImageView, so a recycled row does not end up
        // showing the previous product's image.
        createdRequestManager.load(flashSaleObj.getF_icon()).into(holder.ivFlashSale);
        String flashsalePrice = MyApplication.doubleToStringNoDecimal(flashSaleObj.getCurrent_price());
        holder.tvFlashSalePrice.setText("MMK " + flashsalePrice);


        // The listener is replaced on every bind, so the closure always captures the product now
        // in this row and not the one this view held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's callback runs first and the preferences are written afterwards, so
                // a callback that reads these keys sees the previous values. commit writes
                // synchronously, so the new id and the fixed "flashSale" type are stored by the
                // time onClick returns.
                flashSaleClickListener.onClick(flashSaleObj);

                String flash_sale_id = flashSaleObj.getId();
                String name = flashSaleObj.getName();

                SharedPreferences preferences = context.getSharedPreferences("FlashSaleProduct", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("flashsaleproductid", flash_sale_id);
                editor.putString("flashsaleType", "flashSale");
                editor.commit();

                Log.i("flash_sale_id >> ", flash_sale_id);
                Log.i("name>>", name);
            }
        });

        String oldPrice = MyApplication.doubleToStringNoDecimal(flashSaleObj.getOrigin_price());

        // The old price is shown struck through only when the two doubles differ. For example,
        // current 8000 and origin 10000 differ, so "MMK " plus the formatted 10000 appears; equal
        // prices hide the whole strike layout. The strike flag is OR'ed in so the view keeps its
        // other paint flags.
        if (flashSaleObj.getCurrent_price() != flashSaleObj.getOrigin_price()) {
            holder.strikeLayoutFlashSale.setVisibility(View.VISIBLE);
            holder.tvOldPriceDetailFlashSalePage.setText("MMK " + oldPrice);
            holder.tvOldPriceDetailFlashSalePage.setPaintFlags(holder.tvOldPriceDetailFlashSalePage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
           holder.strikeLayoutFlashSale.setVisibility(View.GONE);
        }

        // A discount of 0 hides the badge; any other value is shown with a percent sign, so 20
        // becomes "20 %".
        if (flashSaleObj.getDiscount() != 0){
            holder.layoutPercentageFlashSale.setVisibility(View.VISIBLE);
            holder.tvPercentageFlashSale.setText(String.valueOf(flashSaleObj.getDiscount()) + " %");
        }else {
            holder.layoutPercentageFlashSale.setVisibility(View.GONE);
        }

    }


    /**
     * The body matches initLayoutOne line for line but serves the two-data layout, so a change
     * made to one binding leaves the other as it was.
     */
    private void initLayoutTwo(FlashSaleViewHolder holder, int position) {
        final ProductObj flashSaleObj = flashSaleProductlist.get(position);


        RequestOptions config = UiHelper.createPlaceholderOptions(R.drawable.error_pic,R.drawable.error_pic);
        RequestManager createdRequestManager = Glide.with(context);
        createdRequestManager.setDefaultRequestOptions(config);


        createdRequestManager.load(flashSaleObj.getF_icon()).into(holder.ivFlashSale);
        String flashsalePrice = MyApplication.doubleToStringNoDecimal(flashSaleObj.getCurrent_price());
        holder.tvFlashSalePrice.setText("MMK " + flashsalePrice);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashSaleClickListener.onClick(flashSaleObj);

                String flash_sale_id = flashSaleObj.getId();
                String name = flashSaleObj.getName();

                SharedPreferences preferences = context.getSharedPreferences("FlashSaleProduct", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("flashsaleproductid", flash_sale_id);
                editor.putString("flashsaleType", "flashSale");
                editor.commit();

                Log.i("flash_sale_id >> ", flash_sale_id);
                Log.i("name>>", name);
            }
        });

        String oldPrice = MyApplication.doubleToStringNoDecimal(flashSaleObj.getOrigin_price());

        if (flashSaleObj.getCurrent_price() != flashSaleObj.getOrigin_price()) {
            holder.strikeLayoutFlashSale.setVisibility(View.VISIBLE);
            holder.tvOldPriceDetailFlashSalePage.setText("MMK " + oldPrice);
            holder.tvOldPriceDetailFlashSalePage.setPaintFlags(holder.tvOldPriceDetailFlashSalePage.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.strikeLayoutFlashSale.setVisibility(View.GONE);
        }

        if (flashSaleObj.getDiscount() != 0){
            holder.layoutPercentageFlashSale.setVisibility(View.VISIBLE);
            holder.tvPercentageFlashSale.setText(String.valueOf(flashSaleObj.getDiscount()) + " %");
        }else {
            holder.layoutPercentageFlashSale.setVisibility(View.GONE);
        }
    }

    /**
     * One holder class serves both layouts, so each layout must contain the ids that the bind
     * methods use, because they call those views without null checks.
     */
    public static class FlashSaleViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivFlashSale, imgFullfillmentFlashSale, imgFreedeliveryFlashSale, imgGiftFlashSale;
        public TextView tvFlashSaleDesc, tvFlashSale, tvStrikeMmkFlashSalePage, tvOldPriceDetailFlashSalePage, tvPercentageFlashSale, tvFlashSalePrice, tvOfficialStoreFlash;
        public LinearLayout strikeLayoutFlashSale, layoutOfficialStoreFlash, layoutPercentageFlashSale;

        public FlashSaleViewHolder(View view) {
            super(view);

            ivFlashSale = (ImageView) view.findViewById(R.id.iv_flashSale);
            tvFlashSalePrice = (TextView) view.findViewById(R.id.tv_flashSale_price);
            tvOldPriceDetailFlashSalePage = (TextView) view.findViewById(R.id.tv_old_price_detail_flash_sale_page);
            strikeLayoutFlashSale = (LinearLayout) view.findViewById(R.id.strike_layout_flash_sale);
            layoutPercentageFlashSale = (LinearLayout) view.findViewById(R.id.layout_percentage_flash_sale);

            tvPercentageFlashSale = (TextView) view.findViewById(R.id.tv_percentage_flash_sale);
            imgGiftFlashSale = (ImageView) view.findViewById(R.id.img_gift_flash_sale);
        }
    }

    /**
     * Called on a row tap with the product bound to that row.
     */
    public interface FlashSaleClickListener {
        void onClick(ProductObj flashSaleObj);
    }


}
