/*
 * Routes home banners to their pages and checks that those pages cope with a failing server or a
 * late answer. The brand banner leads to BrandStoreActivity, and the seasonal banner leads to
 * MegaSaleWebViewActivity, whose WebView client is called directly with the campaign's "more" URL
 * because the page's own link cannot be tapped here. The failure case uses swapServerStore(null).
 * The late case uses withCallHeld, which lets the brand call answer only after the page has been
 * left.
 */
package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.BrandStoreActivity;
import com.talletix.shopmyarmobileapp.home_page.MegaSaleWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.RecyclerPaginationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A brand banner opens its store page; a seasonal banner opens the campaign web page, whose "more" link opens the grid. */
public class BannerRoutingTest extends HomeTestBase {
    @Test
    public void bannersRouteToBrandPageAndCampaign() {
        MainActivity main = startApp();
        click(screenRow(main, home(main).bannerOneSlider, 0)); // brand_banner[0]: brand 1
        BrandStoreActivity brand = follow(main, BrandStoreActivity.class);
        waitIdle();
        assertEquals("Brand", ((TextView) brand.findViewById(R.id.toolbar_title_brand)).getText().toString());
        assertEquals("Nova", ((TextView) brand.findViewById(R.id.tv_title_brand)).getText().toString());
        assertEquals(4, brand.rvProductBrand.getAdapter().getItemCount()); // Nova's products

        click(screenRow(main, home(main).bannerTwoSlider, 1)); // feature_banner[1]: seasonal campaign 2 (web page)
        MegaSaleWebViewActivity web = follow(main, MegaSaleWebViewActivity.class);
        // mWebView is a static field of the activity, so it is read from the class, not from the
        // instance.
        String page = shadowOf(MegaSaleWebViewActivity.mWebView).getLastLoadedUrl();
        assertTrue(page, page.endsWith("ctl=campaign&act=show&id=2"));

        String more = System.getProperty("shop.base_url") + "wap/index.php?ctl=campaign&act=show&id=1&more=1";
        // A true return means the app handles this URL itself instead of loading it, and that
        // handling starts the grid activity taken on the next line.
        assertTrue(shadowOf(MegaSaleWebViewActivity.mWebView).getWebViewClient().shouldOverrideUrlLoading(MegaSaleWebViewActivity.mWebView, more));
        RecyclerPaginationActivity grid = follow(web, RecyclerPaginationActivity.class);
        waitIdle();
        assertEquals("Water Festival Sale", grid.seasonalTitle.getText().toString());
        assertEquals(4, grid.paginationAdapter.getItemCount());
    }

    @Test
    public void aBrandOrStorePageTheServerFailsToAnswerSaysSo() throws Exception {
        MainActivity main = startApp();
        // the server is down for a moment: it answers every call with an error (500, no body)
        swapServerStore(null);
        for (int banner = 0; banner < 2; banner++) { // brand_banner[0]: brand 1, [1]: store 3
            // The toasts are reset for each banner so a toast from the first page cannot satisfy
            // the check for the second.
            ShadowToast.reset();
            click(screenRow(main, home(main).bannerOneSlider, banner));
            BrandStoreActivity page = follow(main, BrandStoreActivity.class);
            waitIdle();
            assertTrue(ShadowToast.showedToast("Can't connect to server."));
            // The error leaves the page open rather than closing it.
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void leavingABrandPageBeforeItsAnswerArrives() throws Exception {
        MainActivity main = startApp();
        withCallHeld("brand/index", () -> {
            click(screenRow(main, home(main).bannerOneSlider, 0)); // brand_banner[0]: brand 1
            followAndLeave(main, BrandStoreActivity.class);
        }); // the brand page's answer arrives now, after the page is gone
        // The shell's navigation still showing means the late answer neither crashed nor hid the
        // main screen.
        assertTrue(main.findViewById(R.id.navigation).isShown());
    }
}
