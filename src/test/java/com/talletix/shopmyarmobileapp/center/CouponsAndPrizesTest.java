/*
 * Checks the Account tab's rewards rows one after another on the same main activity. Each tap is
 * followed to the activity it started. Coupons are read through the list adapter, and the prize
 * draw is run by advancing the main looper's clock. Last, the assets screen's tabs are counted.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.FreePrizeActivity;
import com.talletix.shopmyarmobileapp.center_page.MyAssetsActivity;
import com.talletix.shopmyarmobileapp.center_page.MyCouponActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rewards rows open the user's coupons, the free-prize draw and the assets tabs. */
public class CouponsAndPrizesTest extends CenterTestBase {
    @Test
    public void rewardsRowsOpenCouponsPrizeAndAssets() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        // RvRewards row 1 is My Coupons, row 2 is Free Prize and row 3 is My Assets; row 0 is not
        // tapped here.
        click(row(main, account.RvRewards, 1)); // "My Coupons"
        MyCouponActivity coupons = follow(main, MyCouponActivity.class);
        waitFor(() -> coupons.myCouponRecyclerViewAdapter.getItemCount() == 1);
        String shown = String.join("|", texts(row(coupons, coupons.rvMyCoupon, 0)));
        // The coupon row must show its title, its value with a thousands separator, and the
        // minimum spend as plain digits in MMK.
        assertTrue(shown, shown.contains("Welcome coupon") && shown.contains("2,000") && shown.contains("Min. spend 10000 MMK"));

        click(row(main, account.RvRewards, 2)); // "Free Prize": the draw runs 20 steps of 0.5 s
        FreePrizeActivity prize = follow(main, FreePrizeActivity.class);
        // 20 steps of 0.5 s take 10 s, so idling 11 s leaves a second of margin for the draw to
        // end and its toast to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("Your prize is " + prize.gridViewAdapter.selected_position, ShadowToast.getTextOfLatestToast());
        // Counted before the second draw, so exactly one new toast can be asserted after it.
        int toasts = ShadowToast.shownToastCount();
        click(prize.btnStart); // a second draw stops again after 20 steps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After the second draw, count is 20 again, the step limit.
        assertEquals(20, prize.count);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        click(row(main, account.RvRewards, 3)); // "My Assets"
        MyAssetsActivity assets = follow(main, MyAssetsActivity.class);
        // Three tabs are expected, and the third, at index 2, is titled My Points.
        assertEquals(3, assets.tabLayoutAssets.getTabCount());
        assertEquals("My Points", assets.tabLayoutAssets.getTabAt(2).getText().toString());
    }
}
