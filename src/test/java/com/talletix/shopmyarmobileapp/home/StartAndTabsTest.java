package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.retrofitService.APIClient;
import com.talletix.shopmyarmobileapp.retrofitService.APIInterface;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Launcher -> MainActivity; the tabs switch fragments; back goes home, then asks before exit; the cart badge. */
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

    @Test
    public void messengerButtonWithoutMessengerInstalledKeepsTheAppOpen() {
        MainActivity main = startApp();
        shadowOf(main.getApplication()).checkActivities(true); // no app on this device handles the fb://messaging link
        click(main.messengerSendBtn);
        assertEquals("Messenger is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void badgeShowsServerCartCountAndFailedCallAsksToReconnect() throws Exception {
        MainActivity main = startMain();
        signIn(main, "0977000001");
        String sess = MyApplication.getSessionId(main);
        assertEquals(1, APIClient.getApi().addToCart("cart", "addcart", "app", "android", "1", sess, "3", null, 2, "").execute().body().getStatus());
        mainController.pause().resume();
        waitIdle();
        assertEquals(View.VISIBLE, main.cartCountBadge.getVisibility());
        assertEquals("2", main.cartCountBadge.getText().toString());

        // the network goes down: the cart-count call fails and the no-connection dialog shows
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        int closed;
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        APIClient.api = APIClient.getClient().newBuilder().baseUrl("http://127.0.0.1:" + closed + "/").build().create(APIInterface.class);
        try {
            mainController.pause().resume();
            waitFor(() -> main.customDialogConnection != null && main.customDialogConnection.isShowing());
            assertEquals("Internet not available. Please check your internet connection and try again.",
                    ((TextView) main.customDialogConnection.findViewById(R.id.messageTv)).getText().toString());
        } finally {
            APIClient.api = null; // the next call goes to the shop stand-in again
        }

        // back online: OK retries and the badge shows the count the server holds now
        shadowOf(cm).setActiveNetworkInfo(up);
        assertEquals(1, APIClient.getApi().addToCart("cart", "addcart", "app", "android", "1", sess, "5", null, 1, "").execute().body().getStatus());
        click(main.customDialogConnection.findViewById(R.id.btnYes));
        waitFor(() -> "3".equals(main.cartCountBadge.getText().toString()));
        assertFalse(main.customDialogConnection.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void turningTheScreenKeepsOneFragmentPerTab() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.navigation_category));
        mainController.recreate(); // the screen turns: the fragment manager brings the tabs back
        waitIdle();
        main = mainController.get();
        assertEquals(R.id.navigation_category, main.navigation.getSelectedItemId());
        for (Fragment f : main.fm.getFragments()) {
            if (f.getId() == R.id.fragment_container) {
                assertEquals(f.toString(), f == main.categoryFragment, f.isVisible()); // only the category tab shows
            }
        }
        click(main.findViewById(R.id.navigation_home));
        assertTrue(main.homeFragment2.isVisible());
        assertFalse(main.categoryFragment.isVisible());
    }

    @Test
    public void failedCallsShowOneNoConnectionDialogAndNoneAfterExit() throws Exception {
        MainActivity main = startMain();
        int closed;
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        try (ServerSocket silent = new ServerSocket(0)) { // takes the call and never answers, until closed
            APIClient.api = APIClient.getClient().newBuilder().baseUrl("http://127.0.0.1:" + closed + "/").build().create(APIInterface.class);
            mainController.pause().resume();
            waitFor(() -> main.customDialogConnection != null && main.customDialogConnection.isShowing());
            mainController.pause().resume(); // the user comes back while the server is still out of reach
            waitFor(() -> failedCartCounts(main) == 2);
            APIClient.api = null; // back online: OK retries and closes the dialog
            click(main.customDialogConnection.findViewById(R.id.btnYes));
            for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

            // the call fails only after the user has left the app: no dialog over the closed screen
            APIClient.api = APIClient.getClient().newBuilder().baseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/").build().create(APIInterface.class);
            mainController.pause().resume();
            main.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick(); // "Are you sure you want to exit?" yes
            assertTrue(main.isFinishing());
        } finally {
            APIClient.api = null;
        }
        waitFor(() -> failedCartCounts(main) == 3);
        assertFalse(main.customDialogConnection.isShowing());
    }

    private static long failedCartCounts(MainActivity main) {
        return ShadowLog.getLogsForTag(main.TAG).stream().filter(l -> l.msg.startsWith("Home Fragment Server Link Error")).count();
    }
}
