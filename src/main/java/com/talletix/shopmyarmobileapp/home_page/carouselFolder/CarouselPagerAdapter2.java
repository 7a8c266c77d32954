/*
 * Does the same job as CarouselPagerAdapter for a second carousel, building ItemFragment2 pages
 * and resizing CarouselLinearLayout2 views. Virtual pages number a thousand per banner and are
 * folded back onto the list with a modulo in getItem. During a swipe onPageScrolled looks up both
 * visible page views and trades scale between them, and setSliderDataArrayList refreshes the list
 * and the pager.
 */
package com.talletix.shopmyarmobileapp.home_page.carouselFolder;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

public class CarouselPagerAdapter2 extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public FragmentManager fragmentManager;
    public HomeFragment context;
    /**
     * Given to every ItemFragment2 page; the three-argument constructor points this field at the
     * caller's own list.
     */
    public ArrayList<BrandBannerObj> sliderDataArrayList = new ArrayList<>();

    public CarouselPagerAdapter2(HomeFragment context,FragmentManager fm){
        super(fm);
        this.fragmentManager=fm;
        this.context=context;
    }

    public CarouselPagerAdapter2(HomeFragment context,FragmentManager fm, ArrayList<BrandBannerObj> arrList){
        super(fm);
        this.fragmentManager=fm;
        this.context=context;
        sliderDataArrayList=arrList;
    }

    public static final float SMALL_SCALE = 0.7f;
    public static final float BIG_SCALE = 0.8f;
    /**
     * About 0.1: how far each of the two visible pages changes scale over one full swipe.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    /**
     * Overwritten on every getItem call, so it only reflects the page built last.
     */
    public float scale;

    @Override
    public int getCount() {
        int num = 0;
        try {
            // Example: 3 banners give 3000 swipeable pages; with no banners the count is 0.
            num =sliderDataArrayList.size()*1000;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return num;
    }

    // get fragment at this position
    @Override
    public Fragment getItem(int position) {
        try {
            // make last position's fragment large
            // the last view is smaller but when scrolling, it should become large
            if (position == sliderDataArrayList.size()) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }
            // Maps the virtual page to a banner index, e.g. page 7 of 3 banners shows banner 1; an
            // empty list throws ArithmeticException here, which the catch prints.
            position = position % sliderDataArrayList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ItemFragment2.newInstance(context,position, scale,sliderDataArrayList);
    }

    // get current position's view
    private CarouselLinearLayout2 getRootView(int position) {
        return  ((CarouselLinearLayout2) fragmentManager.findFragmentByTag(this.getFragmentTag(position)).getView()
                .findViewById(R.id.root_container));
    }


    // get fragment's view container's tag
    private String getFragmentTag(int position) {
        // viewpager adds its child's tag as android:switcher:viewpgare_id:position
        return "";
    }

    // when scroll, do resize
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try{
                CarouselLinearLayout2 cur = getRootView(position);
                CarouselLinearLayout2 next = getRootView(position + 1);
                // At offset 0 the current page stays at 0.8 and the next at 0.7; at 0.5 both meet
                // near 0.75. Lookup or cast failures are caught so a swipe never stops on them.
                cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPageSelected(int i) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Clears and refills the held list rather than replacing it, then calls notifyDataSetChanged
     * so the pager re-reads getCount.
     */
    public void setSliderDataArrayList(ArrayList<BrandBannerObj> sliderDataArrayList) {
        this.sliderDataArrayList.clear();
        this.sliderDataArrayList.addAll(sliderDataArrayList);
        notifyDataSetChanged();
    }

}
