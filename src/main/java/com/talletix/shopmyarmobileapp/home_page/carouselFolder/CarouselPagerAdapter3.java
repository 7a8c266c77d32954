/*
 * Feeds ItemFragment3 pages to a ViewPager as a looping carousel and resizes the two visible pages
 * as the user swipes, on a larger scale range (1.1 to 1.3) than the other two adapters. It folds a
 * thousand virtual pages per banner back onto the list, and finds page views by the tag
 * FragmentPagerAdapter gives them, built from the HomeFragment's featureSlider id. getItemPosition
 * returning POSITION_NONE makes setSliderDataArrayList's notify rebuild all pages from the new
 * list. Each scale change is logged.
 */
package com.talletix.shopmyarmobileapp.home_page.carouselFolder;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;
import com.talletix.shopmyarmobileapp.home_page.object.BrandBannerObj;

import java.util.ArrayList;

public class CarouselPagerAdapter3 extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public FragmentManager fragmentManager;
    public HomeFragment context;
    public ArrayList<BrandBannerObj> sliderDataArrayList =new ArrayList<>();
    /**
     * Set to 0 and not read anywhere in this class.
     */
    public int row_index=0;
    public CarouselPagerAdapter3(HomeFragment context,FragmentManager fm,ArrayList<BrandBannerObj> arrayList){
        super(fm);
        this.fragmentManager=fm;
        this.context=context;
        sliderDataArrayList=arrayList;
    }


    public CarouselPagerAdapter3(HomeFragment context, FragmentManager fm){
        super(fm);
        this.fragmentManager=fm;
        this.context=context;

    }


    public static final float SMALL_SCALE = 1.1f;
    public static final float BIG_SCALE = 1.3f;
    /**
     * About 0.2, the scale swing applied to each page across one whole swipe.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    /**
     * Holds the scale of whichever page getItem built last.
     */
    public float scale;

    @Override
    public int getCount() {
        int num = 0;
        try {
            // Example: 6 banners give 6000 virtual pages; an empty list gives 0 pages.
            num =sliderDataArrayList.size()*1000;

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return num;
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are always recreated on data change
        return POSITION_NONE;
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
            // Page 14 with 6 banners maps to banner 2; on an empty list the ArithmeticException is
            // caught and position is left as the virtual index.
            position = position % sliderDataArrayList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ItemFragment3.newInstance(context,position, scale,sliderDataArrayList);
    }

    // get current position's view
    private CarouselLinearLayout3 getRootView(int position) {
        // findFragmentByTag returns null when no fragment has that tag, so a page not yet added
        // makes this throw; onPageScrolled catches it.
        return  ((CarouselLinearLayout3) fragmentManager.findFragmentByTag(this.getFragmentTag(position)).getView()
                .findViewById(R.id.root_container));
    }


    // get fragment's view container's tag
    private String getFragmentTag(int position) {
        // viewpager adds its child's tag as android:switcher:viewpgare_id:position
        return "android:switcher:" + context.featureSlider.getId() + ":" + position;
    }

    // when scroll, do resize
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset >= 0f && positionOffset <= 2f) {
            try{
                CarouselLinearLayout3 cur = getRootView(position);
                CarouselLinearLayout3 next = getRootView(position + 1);
                // Example at offset 0.5: both widths come to about 1.2; at offset 0 the current
                // page is 1.3 and the next 1.1.
                float firstWidth =BIG_SCALE - DIFF_SCALE * positionOffset ;
                float secondWidth =SMALL_SCALE + DIFF_SCALE * positionOffset ;
                Log.d("Carousel", "carousel scrolled="+firstWidth+","+secondWidth);
                cur.setScaleBoth(firstWidth);
                next.setScaleBoth(secondWidth);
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
     * Refills the held list in place; since getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged discards every page and builds them again.
     */
    public void setSliderDataArrayList(ArrayList<BrandBannerObj> sliderDataArrayList) {
        this.sliderDataArrayList.clear();
        this.sliderDataArrayList.addAll(sliderDataArrayList);
        notifyDataSetChanged();
    }

}
