/*
 * Covers signing in again after the server drops the session. accountLoginAfterSessionEnds is the
 * first half of every test here: it signs in, resets ShopServer, and makes the Account tab reload
 * through a Settings round trip. It then returns LoginActivity's Account Login fragment and sets
 * the field main, which each test reads afterwards. The tests sign in by password, reset a
 * forgotten password by SMS code, make the user call after login fail, or sign in through Facebook
 * and bind a phone. The last one uses the guest header's buttons.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CartSettingActivity;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.ForgetPasswordActivity;
import com.talletix.shopmyarmobileapp.center_page.LoginActivity;
import com.talletix.shopmyarmobileapp.center_page.LoginFragment.AccountFragment;
import com.talletix.shopmyarmobileapp.center_page.LoginFragment.MobileFragment;
import com.talletix.shopmyarmobileapp.center_page.MessageCenterActivity;
import com.talletix.shopmyarmobileapp.center_page.MyProfileSecondActivity;
import com.talletix.shopmyarmobileapp.center_page.RequestPhoneActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** When the session has ended the Account tab offers "Login / Register"; LoginActivity signs in again. */
public class LoginScreenTest extends CenterTestBase {
    /**
     * Set by accountLoginAfterSessionEnds and null until that helper runs. The tests read the
     * cached user and the session id through it.
     */
    MainActivity main;

    /** Signs in, lets the server forget the session, and opens LoginActivity's "Account Login" tab from the Account tab. */
    private AccountFragment accountLoginAfterSessionEnds() {
        CenterFragment account = signedInAccount();
        main = mainController.get();
        // The app still holds its old session after this. Only the reload below lets the tab find
        // out that the server no longer knows it.
        ShopServer.reset(); // the server forgets every session
        click(account.ibSetting); // a trip to Settings and back reloads the tab
        CartSettingActivity settings = follow(main, CartSettingActivity.class);
        // Going back from Settings and then pausing and resuming main is what makes the tab fetch
        // the user again and switch to the guest header.
        settings.onBackPressed();
        mainController.pause().resume();
        waitIdle();
        assertEquals("Login / Register", account.btnLoginRegister.getText().toString());
        // Login status 0 marks a guest. The cached user is still present, not null, after the
        // session ends.
        assertEquals(0, MyApplication.getUserData(main).getUser_login_status());

        click(account.btnLoginRegister);
        LoginActivity login = follow(main, LoginActivity.class);
        // Tab 1 swaps frame_login to AccountFragment. waitIdle lets that fragment transaction run
        // before the fragment is looked up by the frame's id.
        login.tabLayout.getTabAt(1).select(); // "Account Login"
        waitIdle();
        return (AccountFragment) login.getSupportFragmentManager().findFragmentById(R.id.frame_login);
    }

    @Test
    public void expiredSessionLogsInAgainWithPassword() {
        AccountFragment form = accountLoginAfterSessionEnds();
        Activity login = form.getActivity();
        form.tiUsername.setText(PHONE);
        form.tiPassword.setText("wrong1");
        // A wrong password must leave the screen open and show the server's rejection as a toast.
        click(form.btnAccountLogin);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(0, MyApplication.getUserData(main).getUser_login_status()); // still a guest

        form.tiPassword.setText("secret1");
        click(form.btnAccountLogin);
        waitFor(login::isFinishing);
        // RESULT_OK is what LoginActivity hands back to the Account tab on success.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserObj user = MyApplication.getUserData(main);
        assertEquals(1, user.getUser_login_status());
        assertEquals("Demo User", user.getUser_name());
    }

    /** "Forgot password" from the account form: the phone, the SMS code it was sent and a new password, not yet saved. */
    private ForgetPasswordActivity forgottenPasswordFilledIn(AccountFragment form) {
        // The forgotten-password screen is opened from the account form, so it is followed from
        // the form's activity, not from main.
        click(form.tvForget);
        ForgetPasswordActivity forget = follow(form.getActivity(), ForgetPasswordActivity.class);
        forget.etMobileForget.setText(PHONE);
        // This tap sends the SMS code, so ShopServer is asked for the code only after it.
        click(forget.btnVerificationForget);
        forget.etSMSCodeForget.setText(ShopServer.smsCode(PHONE));
        forget.etPasswordForget.setText("brandnew1");
        // Returned with save not yet tapped, so each test decides whether the save call succeeds
        // or fails.
        return forget;
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        AccountFragment form = accountLoginAfterSessionEnds();
        Activity login = form.getActivity();
        ForgetPasswordActivity forget = forgottenPasswordFilledIn(form);
        click(forget.btnSaveForget);
        waitFor(forget::isFinishing);
        // A successful reset leaves the app signed in, not only with a new password.
        assertEquals(1, MyApplication.getUserData(main).getUser_login_status()); // the reset also signs in

        form.tiUsername.setText(PHONE);
        form.tiPassword.setText("brandnew1");
        click(form.btnAccountLogin);
        waitFor(login::isFinishing); // the new password signs in
    }

    @Test
    public void failedUserCallAfterLoginKeepsTheGuest() throws Exception {
        AccountFragment form = accountLoginAfterSessionEnds();
        LoginActivity login = (LoginActivity) form.getActivity();
        // Kept so the end of the test can prove that failed user calls leave the guest session in
        // place.
        String guestSession = MyApplication.getSessionId(main);
        form.tiUsername.setText(PHONE);
        form.tiPassword.setText("secret1");
        // The sign-in call is allowed to succeed while the user_center/index fetch that follows it
        // fails. The screen must then stay open with a connection toast.
        withCallFailing("user_center/index", () -> click(form.btnAccountLogin)); // signed in, but the user call fails
        assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // The same failing fetch is tried on the password-reset path, which also signs in.
        ForgetPasswordActivity forget = forgottenPasswordFilledIn(form);
        withCallFailing("user_center/index", () -> click(forget.btnSaveForget));
        assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());

        // The third path is the SMS code login on tab 0. The fragment is looked up again after
        // waitIdle because the tab switch replaced it.
        login.tabLayout.getTabAt(0).select(); // "Mobile Login"
        waitIdle();
        MobileFragment phone = (MobileFragment) login.getSupportFragmentManager().findFragmentById(R.id.frame_login);
        phone.tiUserNameMobile.setText(PHONE);
        click(phone.btnVerificationRegister_mobile);
        phone.etVerificationRegisterMobile.setText(ShopServer.smsCode(PHONE));
        withCallFailing("user_center/index", () -> click(phone.btnAccountLoginMobile));
        assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After all three failures the stored session id is still the guest's, so none of them
        // left the app half switched to the new login.
        assertEquals(guestSession, MyApplication.getSessionId(main));
    }

    @Test
    public void facebookSignInMakesANewUserWhoBindsAPhone() throws Exception {
        LoginActivity login = (LoginActivity) accountLoginAfterSessionEnds().getActivity();
        // The Facebook id is new to the shop server, so the sign-in creates a shop user from the
        // Graph profile.
        facebookSignIn(login.loginButton, login, "fb-77"); // synclogin/index: a new shop user for this Facebook id
        waitFor(login::isFinishing);
        // Returning to main is what makes the Account tab reload the new user into the cache.
        mainController.pause().resume(); // back on the Account tab: it reloads the user
        waitIdle();
        UserObj user = MyApplication.getUserData(main);
        assertEquals("Ana Lee", user.getUser_name());
        // A user made from Facebook has an empty phone, which is why the profile offers to bind
        // one.
        assertEquals("", user.getMobile());

        // For a signed-in user this header button shows the name and opens the profile instead of
        // the login screen.
        click(((CenterFragment) main.centerFragment).btnLoginRegister); // the name opens the profile
        MyProfileSecondActivity profile = follow(main, MyProfileSecondActivity.class);
        click(profile.btnChangeMobile); // no phone yet: bind one
        RequestPhoneActivity bind = follow(profile, RequestPhoneActivity.class);
        bind.txetMobileChangeRequest.setText("0933333333");
        click(bind.btnVerificationChangeMobileRequest);
        // The code is read from ShopServer after the verification tap has sent it to the new
        // number.
        bind.etVerificationMobileChangeRequest.setText(ShopServer.smsCode("0933333333"));
        click(bind.btnChangeMobileRequest);
        waitFor(bind::isFinishing);
        assertEquals("0933333333", MyApplication.getUserData(main).getMobile());
        // Binding the phone keeps the Facebook id on the same user.
        assertEquals("fb-77", MyApplication.getUserData(main).getCheck_fb_id());
    }

    @Test
    public void guestAccountTabKeepsMessagesAndSettings() {
        accountLoginAfterSessionEnds();
        CenterFragment account = (CenterFragment) main.centerFragment;
        // openFrameNew is the guest header; its own settings and message buttons are the ones
        // tapped below.
        assertEquals(View.VISIBLE, account.openFrameNew.getVisibility()); // the guest header
        click(account.ibSettingNew);
        follow(main, CartSettingActivity.class);
        click(account.imgbtnMessageNew);
        follow(main, MessageCenterActivity.class);
    }
}
