/*
 * Pages a ViewPager through a list of TestObj items, showing each item's image link as a
 * Glide-loaded picture with a placeholder and error drawable. instantiateItem inflates and
 * attaches a page and returns that same view as the page key, and destroyItem removes it again, so
 * isViewFromObject can compare by equality. No pager state is saved or restored.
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
import com.talletix.shopmyarmobileapp.category_page.object.TestObj;

import java.util.ArrayList;

public class SlideImageYoutube_Adapter extends PagerAdapter {

    public ArrayList<TestObj> imageModelArrayList;
    public Context context;
    public LayoutInflater inflater;


    public SlideImageYoutube_Adapter(Context context, ArrayList<TestObj> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    /**
     * The pager expects this method to add the page to the container itself; the returned view is
     * the key later handed to isViewFromObject and destroyItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View imageLayout = inflater.inflate(R.layout.slidimage_layout, container, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        RequestOptions sizeConfig = UiHelper.createPlaceholderOptions(R.drawable.error_pic, R.drawable.error_pic);


        RequestManager glide = Glide.with(context);
        glide.setDefaultRequestOptions(sizeConfig);
        Object model = imageModelArrayList.get(position).getImglink();
        // the list item's image link is set as the request's model
        glide.load(model).into(imageView);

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

    /**
     * Returning null tells the pager there is no adapter state to keep, which matches the empty
     * restoreState above.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
