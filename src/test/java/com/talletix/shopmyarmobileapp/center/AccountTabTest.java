/*
 * Drives one signed-in session through the Account tab. signedInAccount from CenterTestBase starts
 * the launcher and signs in the seeded user. The test then reads the header name and the menu
 * texts, taps sign out and confirms the dialog. It follows the sign-in screen that was started,
 * and finally expects no cached user in MyApplication.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Account tab shows the signed-in user and the menu; sign out clears the user and opens the sign-in screen. */
public class AccountTabTest extends CenterTestBase {
    @Test
    public void showsUserAndMenuThenSignsOut() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        // The view texts are read only after this layout pass over main.
        layout(main);
        assertEquals("Demo User", account.btnLoginRegister.getText().toString());
        String shown = String.join("|", texts(account.getView()));
        // Each menu row only has to appear somewhere in the joined text. The failure message
        // carries the whole joined text, so it shows what was actually on screen.
        for (String row : new String[]{"My Addresses", "My Orders", "My Refunds", "My Wishlist", "Spin & Win Rewards"}) {
            assertTrue(row + " missing in " + shown, shown.contains(row));
        }
        assertEquals(View.VISIBLE, account.facebookLayout.getVisibility()); // no Facebook account linked yet

        click(account.btnSignOut);
        // Taken right after the tap, so the latest dialog is the sign-out confirmation; it is kept
        // to check that it closes after Yes.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to sign out?", account.messageTv.getText().toString());
        click(account.btnYes);
        // The confirmation must be dismissed before the sign-in screen is followed.
        assertTrue(!confirm.isShowing());
        follow(main, LoginRegisterActivity.class);
        assertNull(MyApplication.getUserData(main));
    }
}
