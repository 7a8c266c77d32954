/*
 * Each bind looks the row's children up by id, so the inflated layout must contain iv_row_product,
 * tv_row_product_name and tv_row_product_price. The two-argument constructor is the one layout
 * inflation calls.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

/** Root view of a CommonProduct_Adapter row (product_layout, new_arrival_second): binds a product's image, name and price. */
public class ProductRowView extends LinearLayout implements RecyclerViewRow<ProductObj> {

    public ProductRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showData(ProductObj data) {
        // error_pic is both the placeholder and the error image, so a slow, failed or null icon
        // URL shows that picture and not a previous product's image.
        Glide.with(getContext())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.error_pic).error(R.drawable.error_pic))
                .load(data.getF_icon())
                .into((ImageView) findViewById(R.id.iv_row_product));
        ((TextView) findViewById(R.id.tv_row_product_name)).setText(data.getName());
        ((TextView) findViewById(R.id.tv_row_product_price)).setText("MMK " + MyApplication.doubleToStringNoDecimal(data.getCurrent_price()));
    }
}
