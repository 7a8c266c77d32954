/*
 * Opens the flash sale screen from the home page and checks both campaign tabs: the item count of
 * each tab from flashSale_adapter, the hour field of the running countdown, and, for the second
 * tab, a visible time layout whose three fields each hold two digits. The text helper reads a
 * TextView on the activity by its id.
 */
package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.FlashSaleDetailActivity;

import org.junit.Test;

/** One tab per flash campaign; the running one counts down, a later one shows its start time. */
public class FlashSaleDetailTest extends HomeTestBase {
    @Test
    public void tabsShowEachCampaignsItemsAndTime() {
        MainActivity main = startApp();
        click(home(main).btnShowMoreFlashSale);
        FlashSaleDetailActivity flash = follow(main, FlashSaleDetailActivity.class);
        waitIdle();
        TabLayout tabs = flash.findViewById(R.id.tab_flash_sale);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Lunch Deals", tabs.getTabAt(0).getText().toString());
        assertEquals(3, flash.flashSale_adapter.getItemCount());
        assertEquals("02", text(flash, R.id.tv_h_flash_sale_detail)); // counting down: 2 h 29 min left

        // Selecting a tab refills the adapter with that campaign's items, so the count is read
        // after waitIdle.
        tabs.getTabAt(1).select();
        waitIdle();
        assertEquals(2, flash.flashSale_adapter.getItemCount());
        assertEquals(View.VISIBLE, flash.findViewById(R.id.time_layout).getVisibility());
        String start = text(flash, R.id.tv_h_flash_sale_detail) + ":" + text(flash, R.id.tv_m_flash_sale_detail) + ":" + text(flash, R.id.tv_s_flash_sale_detail);
        // The later campaign's start time is checked only for its HH:MM:SS format, not for its
        // digits.
        assertTrue(start, start.matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    private static String text(FlashSaleDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
