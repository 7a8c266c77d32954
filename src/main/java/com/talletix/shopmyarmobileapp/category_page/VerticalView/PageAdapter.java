/*
 * Supplies the pages of a product detail pager, one page per title in data. Every page gets the
 * same DetailObj and product id, and the review page also gets reviewID.
 */
package com.talletix.shopmyarmobileapp.category_page.VerticalView;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.talletix.shopmyarmobileapp.category_page.object.DetailObj;

public class PageAdapter extends FragmentPagerAdapter {

    public String[] data;
    public DetailObj detailObj;
    public String productID = "";
    public String reviewID = "";

    public PageAdapter(FragmentManager fm, String[] data, DetailObj mobj, String productID,
                       String reviewID) {
        super(fm);
        this.data = data;
        this.detailObj = mobj;
        this.productID = productID;
        this.reviewID = reviewID;
    }

    @Override
    public int getCount() {
        // The page count equals the number of titles passed in.
        return data.length;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("PageAdapter", "page adapter = " + position);
        // Positions 0 to 3 map to the info, features, description and review fragments in that
        // order. Any higher position returns null.
        if(position == 0) {
            return InfoFragment.newInstance(data[position],position,detailObj,productID);
        } else if(position == 1) {
            return FeaturesFragment.newInstance(data[position],position,detailObj,productID);
        } else if(position == 2) {
            return DescFragment.newInstance(data[position],position,detailObj,productID);
        } else if(position == 3) {
            return ReviewFragment.newInstance(data[position],position,detailObj,productID,reviewID);
        } else {
            return null;
        }
    }
}
