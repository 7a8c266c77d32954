package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talletix.shopmyarmobileapp.home_page.HomeFragment;

import org.junit.Test;

/** The home tab shows the server's banners, flash sale with countdown, collections, category chips with their grid, ticker. */
public class HomeFeedTest extends HomeTestBase {
    @Test
    public void homeShowsTheServersFeed() {
        HomeFragment home = home(startApp());
        assertEquals(View.VISIBLE, home.frame_flash_sale.getVisibility());
        assertEquals(3, home.rvFlashSale.getAdapter().getItemCount());      // the running flash sale's items
        assertEquals("02", home.tvH.getText().toString());                  // 150 minutes left
        assertEquals("Best Sellers", home.collectTitleOne.getText().toString());
        assertEquals(13, home.rvCollectionOne.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.collection_one_img.getVisibility()); // more than 12 items: "more" shows
        assertEquals(2, home.bannerOneSlider.getAdapter().getItemCount());
        assertEquals(3, home.rv_category_btn_list_home.getAdapter().getItemCount());
        assertEquals(6, home.rvFixProduct.getAdapter().getItemCount());     // the first category's products
        assertEquals("Free delivery weekend", home.mPagerText.getText().toString());
        assertTrue(home.featureSliderAdapter.getCount() > 0);
    }
}
