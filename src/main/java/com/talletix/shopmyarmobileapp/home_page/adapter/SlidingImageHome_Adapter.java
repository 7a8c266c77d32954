/*
 * Supplies ViewPager pages for home banners, one for each HomeMenu, each an inflated
 * slidingimages_layout with a center-cropped, rounded image loaded by Glide. A tap on a page's
 * image reports that entry to a SlidingImageClickListener. setImageModelArrayList must be called
 * before pages appear, since the list starts empty. instantiateItem returns the page view as its
 * own key, isViewFromObject matches on it, and destroyItem removes it; no page state is saved or
 * restored.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.HomeMenu;

import java.util.ArrayList;

public class SlidingImageHome_Adapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<HomeMenu> imageModelArrayList = new ArrayList<>();
    public SlidingImageClickListener slidingImageClickListener;

    /**
     * The listener is required: every page's image click calls it.
     */
    public SlidingImageHome_Adapter(Context context, SlidingImageClickListener slidingImageClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.slidingImageClickListener =slidingImageClickListener;
    }

    /**
     * Clears whichever list was held before, which after an earlier call is the list the caller
     * passed then. It then keeps the new list by reference instead of copying it, so the caller's
     * later changes show once notifyDataSetChanged runs again.
     */
    public void setImageModelArrayList(ArrayList<HomeMenu> imageModelArrayList) {
        this.imageModelArrayList.clear();
        this.imageModelArrayList = imageModelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        RequestOptions requestOptions = new RequestOptions();
        // CenterCrop is applied before RoundedCorners, so the rounding fits the cropped image.
        requestOptions.transform(new CenterCrop(), new RoundedCorners(15));
        requestOptions.placeholder(R.drawable.error_pic);
        requestOptions.error(R.drawable.error_pic);
        Glide.with(context)
                .load(imageModelArrayList.get(position).getImg())
                .apply(requestOptions)
                .into(imageView);

        // The click reads the held list at tap time using the captured position, so it reports
        // whatever entry sits at that index then.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingImageClickListener.onClick(imageModelArrayList.get(position));
            }
        });
        // The page is attached to the container before its view is returned as the key, as
        // PagerAdapter expects.
        view.addView(imageLayout, 0);
        return imageLayout;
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

    /**
     * Implemented by the host screen to receive the banner whose image was tapped.
     */
    public interface SlidingImageClickListener {
        public void onClick(HomeMenu homeMenu);
    }
}
