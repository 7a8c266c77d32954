package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import org.junit.Test;

/**
 * The Account tab's Facebook card starts the SDK's login; the login result is handed to the app, which asks Graph
 * for the profile and, with Facebook's answer, links the account on the shop server (Facebook's side: facebookSignIn).
 */
public class FacebookLinkTest extends CenterTestBase {
    @Test
    public void facebookLoginResultLinksTheAccount() throws Exception {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        assertEquals(View.VISIBLE, account.facebookLayout.getVisibility());
        facebookSignIn(account.fb, main, "fb-42");
        waitFor(() -> "fb-42".equals(cached(main).getCheck_fb_id()));
        assertEquals("Ana Lee", cached(main).getUser_name()); // saved on the shop server by uc_account/update
        click(main.findViewById(R.id.navigation_center)); // the tab reloads the user from the shop server
        assertEquals("fb-42", cached(main).getCheck_fb_id());
        assertEquals(View.GONE, account.facebookLayout.getVisibility());
    }

    private static UserObj cached(MainActivity main) {
        UserObj u = MyApplication.getUserData(main);
        return u == null ? new UserObj() : u;
    }
}
