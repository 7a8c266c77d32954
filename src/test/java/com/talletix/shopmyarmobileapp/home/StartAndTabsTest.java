package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J1: launcher -> MainActivity; the tabs switch fragments; back goes home, then asks before exit. */
public class StartAndTabsTest extends HomeTestBase {
    @Test
    public void tabsSwitchAndBackGoesHomeThenAsksToExit() {
        MainActivity main = startApp();
        assertTrue(main.homeFragment2.isVisible());
        assertEquals(View.GONE, main.cartCountBadge.getVisibility()); // a new guest's cart count is 0

        click(main.findViewById(R.id.navigation_category));
        assertTrue(main.categoryFragment.isVisible());
        assertFalse(main.homeFragment2.isVisible());

        click(main.findViewById(R.id.navigation_center)); // not signed in: the sign-in screen opens
        follow(main, LoginRegisterActivity.class);

        main.onBackPressed();
        waitIdle();
        assertEquals(R.id.navigation_home, main.navigation.getSelectedItemId());
        assertTrue(main.homeFragment2.isVisible());

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Are you sure you want to exit?", ((TextView) exit.findViewById(R.id.messageTv)).getText().toString());
    }
}
