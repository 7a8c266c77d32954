/*
 * Pages a ViewPager through image URL strings, loading each into a page with Glide and reporting
 * taps to an optional listener along with the whole list and the tapped position. The list comes
 * either from the constructor or later from setImageModelArrayList, which swaps the list and asks
 * the pager to refresh. Pages are created, keyed and removed the same way as in
 * SlideImageYoutube_Adapter: the inflated view is both the page and its key.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.helpers.UiHelper;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;

import java.util.ArrayList;

public class SlideImage_Adapter extends PagerAdapter {

    /**
     * Starts as an empty list so the context-only and listener constructors report zero pages
     * until a list is set.
     */
    public ArrayList<String> imageModelArrayList = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public SlideImageClickListener imgslideClickListener;

    public SlideImage_Adapter(Context context, ArrayList<String> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(context);
    }

    public SlideImage_Adapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }


    /**
     * Leaves the list empty; setImageModelArrayList must be called before any pages appear.
     */
    public SlideImage_Adapter(Context context, SlideImageClickListener imgslideClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imgslideClickListener = imgslideClickListener;
    }


    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View imageLayout = inflater.inflate(R.layout.slidimage_layout, container, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        RequestOptions sizeConfig = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);


        RequestManager glide = Glide.with(context);
        glide.setDefaultRequestOptions(sizeConfig);

        glide.load(imageModelArrayList.get(position)).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapters built without a listener ignore taps
                if (imgslideClickListener != null) {
                    // The listener gets the list the adapter holds at tap time, together with this
                    // page's position.
                    imgslideClickListener.onClick(imageModelArrayList, position);
                }

            }
        });

        container.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public interface SlideImageClickListener {
        void onClick(ArrayList<String> arrayList, int pos);
    }

    /**
     * The old list is cleared before the reference is swapped, which also empties it for anyone
     * else holding that list object; notifyDataSetChanged then makes the pager count its pages
     * again.
     */
    public void setImageModelArrayList(ArrayList<String> imageModelArrayList) {
        this.imageModelArrayList.clear();
        this.imageModelArrayList = imageModelArrayList;
        notifyDataSetChanged();
    }



}
