/*
 * Pager adapter that shows one banner image per page. Each page inflates cart_item and loads the
 * image at its position through Glide. The page view is also the key from instantiateItem, so
 * isViewFromObject compares by equality and destroyItem removes that view. The list starts empty,
 * so there are zero pages until setSliderDataArrayList fills it.
 */
package com.talletix.shopmyarmobileapp.home_page.carouselInfinite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

public class MyAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater layoutInflater;

    public ArrayList<BrandBannerObj> sliderDataArrayList = new ArrayList<>();

    public MyAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {

        return sliderDataArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup containerView, int position) {

        // Inflated with attachToRoot false and then added to the container by hand, since a
        // PagerAdapter must add its own page views.
        View view = layoutInflater.inflate(R.layout.cart_item, containerView,false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // request options: transformation plus error_pic as placeholder and error image
        RequestOptions errorSize = new RequestOptions();
        errorSize.transform(new RoundedCorners(25));
        errorSize.placeholder(R.drawable.error_pic);
        errorSize.error(R.drawable.error_pic);

        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(errorSize);
        requestManager.load(sliderDataArrayList.get(position).getImg()).into(imageView);

        containerView.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setSliderDataArrayList(ArrayList<BrandBannerObj> paramarray){

        // The caller's list is copied in, not kept, so later edits to it show only after another
        // call. notifyDataSetChanged makes the pager read getCount again.
        sliderDataArrayList.clear();
        sliderDataArrayList.addAll(paramarray);
        notifyDataSetChanged();

    }
}
