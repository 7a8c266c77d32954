/*
 * Signs a user in, taps the home tab's first advert banner and checks that the spin page loads the
 * spin_and_win URL with the user's session id set as the PHPSESSID cookie. It then feeds that URL
 * with a "#success" fragment to the page's web view client and expects the activity to finish with
 * RESULT_OK and a result extra of 4.
 */
package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;
import com.talletix.shopmyarmobileapp.home_page.SpinWheelWebViewActivity;

import org.junit.Test;

/** A signed-in user's spin banner opens the spin page with the session cookie; "#success" closes it on the Account tab. */
public class SpinWheelTest extends HomeTestBase {
    @Test
    public void spinBannerOpensSpinPageWithSessionCookie() {
        MainActivity main = startMain();
        signIn(main, "0911111111");
        click(main.findViewById(R.id.navigation_home));
        HomeFragment home = home(main);
        assertEquals(View.VISIBLE, home.imgAdv1.getVisibility());
        click(home.imgAdv1);
        SpinWheelWebViewActivity spin = follow(main, SpinWheelWebViewActivity.class);
        // The web view is read from a static field of the activity class, not through the spin
        // instance.
        WebView web = SpinWheelWebViewActivity.mWebView;
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(System.getProperty("shop.base_url") + "wap/index.php?ctl=index&act=spin_and_win", url);
        // The cookie is looked up for the exact URL that was loaded and must carry the session id
        // the app holds for this signed-in user.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("PHPSESSID=" + MyApplication.getSessionId(main)));

        // Calls the client directly, as if the page had navigated; the loaded URL plus "#success"
        // is the case that finishes the activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#success");
        assertTrue(spin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(spin).getResultCode());
        assertEquals(4, shadowOf(spin).getResultIntent().getIntExtra("result", 0));
    }
}
