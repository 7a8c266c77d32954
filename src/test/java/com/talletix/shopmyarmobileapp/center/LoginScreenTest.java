package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.LoginActivity;
import com.talletix.shopmyarmobileapp.center_page.LoginFragment.AccountFragment;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** J19: when the session has ended the Account tab offers "Login / Register"; LoginActivity's account login signs in again. */
public class LoginScreenTest extends CenterTestBase {
    @Test
    public void expiredSessionLogsInAgainWithPassword() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        ShopServer.reset(); // the server forgets every session
        click(main.findViewById(R.id.navigation_home));
        click(main.findViewById(R.id.navigation_center));
        System.out.println("DEBUG active=" + main.active + " status=" + MyApplication.getUserData(main).getUser_login_status() + " sess=" + MyApplication.getUserData(main).getSess_id()+ " tab=" + main.navigation.getSelectedItemId() + " center=" + com.talletix.shopmyarmobileapp.R.id.navigation_center);
        assertEquals("Login / Register", account.btnLoginRegister.getText().toString());
        assertEquals(0, MyApplication.getUserData(main).getUser_login_status());

        click(account.btnLoginRegister);
        LoginActivity login = follow(main, LoginActivity.class);
        login.tabLayout.getTabAt(1).select(); // "Account Login"
        waitIdle();
        AccountFragment form = (AccountFragment) login.getSupportFragmentManager().findFragmentById(R.id.frame_login);
        form.tiUsername.setText(PHONE);
        form.tiPassword.setText("wrong1");
        click(form.btnAccountLogin);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        form.tiPassword.setText("secret1");
        click(form.btnAccountLogin);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
        UserObj user = MyApplication.getUserData(main);
        assertEquals(1, user.getUser_login_status());
        assertEquals("Demo User", user.getUser_name());
        assertTrue(user.getSess_id().length() > 0);
    }
}
