/*
 * Supplies ViewPager pages that show one announcement name each, inflated from slide_text_layout.
 * Tapping a page's text reports that AnnounceObj to an AnnountTextClickListener. The list and
 * listener are fixed at construction, and the page view serves as its own key for isViewFromObject
 * and destroyItem. No page state is saved.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.AnnounceObj;

import java.util.ArrayList;

public class TextAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<AnnounceObj> textArrayList;
    public AnnountTextClickListener annountTextClickListener;

    /**
     * The caller's list is kept itself and must not be null, since getCount reads its size.
     */
    public TextAdapter(ArrayList<AnnounceObj> textArrayList, Context context, AnnountTextClickListener annountTextClickListener) {
        this.textArrayList = textArrayList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.annountTextClickListener = annountTextClickListener;
    }

    @Override
    public int getCount() {
        return textArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slide_text_layout, view, false);
        // The entry is captured when the page is built, so a tap reports this page's announcement
        // even if the list changes later.
        final AnnounceObj announceObj = textArrayList.get(position);
        final TextView tvSlideData = imageLayout.findViewById(R.id.tv_slide_data);
        tvSlideData.setText(announceObj.getName());
        // Only the TextView receives the click, not the whole page layout.
        tvSlideData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                annountTextClickListener.onClick(announceObj);
            }
        });
        // The page must be in the container before its view is returned as the key.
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
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Implemented by the host screen to react to a tapped announcement.
     */
    public interface AnnountTextClickListener {
        public void onClick(AnnounceObj announceObj);
    }
}
