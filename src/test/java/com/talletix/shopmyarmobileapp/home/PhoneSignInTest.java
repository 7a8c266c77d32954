/*
 * Exercises both ways to sign in with a phone number and an SMS code: LoginRegisterActivity to
 * OTPActivity, and the register link on LoginActivity through FirstStepActivity,
 * SecondStepActivity and ThirdStepActivity. Here the code comes from the sms_code extra of the
 * intent the phone screen starts, peeked before follow() takes that intent. The failure cases wrap
 * the code entry or the register tap in withCallFailing on user_center/index and then check that
 * the stored session is still the earlier one. registerUpToThirdStep needs a signed-out Account
 * tab, and it gets one by signing in and then resetting the server.
 */
package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.LoginActivity;
import com.talletix.shopmyarmobileapp.home_page.FirstStepActivity;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.OTPActivity;
import com.talletix.shopmyarmobileapp.home_page.SecondStepActivity;
import com.talletix.shopmyarmobileapp.home_page.SpinWheelWebViewActivity;
import com.talletix.shopmyarmobileapp.home_page.ThirdStepActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Sign-in/registration by SMS code, through LoginRegister -> OTP and through the three registration steps. */
public class PhoneSignInTest extends HomeTestBase {
    @Test
    public void smsCodeRegistersAndSignsIn() {
        MainActivity main = startMain();
        signIn(main, "0977000009");
        UserObj user = MyApplication.getUserData(main);
        assertEquals(1, user.getUser_login_status());
        assertEquals("0977000009", user.getMobile());
        // After sign-in the shell stays on the Account tab, and that tab must be visible.
        assertEquals(R.id.navigation_center, main.navigation.getSelectedItemId());
        assertTrue(main.centerFragment.isVisible());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.navigation_center));
        LoginRegisterActivity login = follow(main, LoginRegisterActivity.class);
        login.tiMobile.setText("0977000009");
        click(login.fbtnMobile);
        // peekNextStartedActivity leaves the intent queued so follow can still take it on the next
        // line.
        String code = shadowOf(login).peekNextStartedActivity().getStringExtra("sms_code");
        OTPActivity otp = follow(login, OTPActivity.class);
        // Keeps the first five characters and swaps the last one for a different digit, so the
        // code is wrong in exactly one place; for a code 482910 this enters 482911.
        otp.otpView.setText(code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
        waitIdle();
        assertEquals("Please enter correct verification code!", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());
        assertNotEquals(1, MyApplication.getUserData(main).getUser_login_status()); // still the guest
    }

    @Test
    public void failedUserCallAfterTheCodeKeepsTheStoredUser() throws Exception {
        MainActivity main = startMain();
        // The guest session is captured so the last assert can show that the failed user call did
        // not replace it.
        String guestSession = MyApplication.getSessionId(main);
        click(main.findViewById(R.id.navigation_center));
        LoginRegisterActivity login = follow(main, LoginRegisterActivity.class);
        login.tiMobile.setText("0977000009");
        click(login.fbtnMobile);
        String code = shadowOf(login).peekNextStartedActivity().getStringExtra("sms_code");
        OTPActivity otp = follow(login, OTPActivity.class);
        withCallFailing("user_center/index", () -> otp.otpView.setText(code)); // signed in, but the user call fails
        assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());
        assertEquals(guestSession, MyApplication.getSessionId(main));
    }

    @Test
    public void threeStepRegistrationSavesTheUserAndOpensSpinPage() {
        MainActivity main = startMain();
        ThirdStepActivity third = registerUpToThirdStep(main, "0977000010");
        ((RadioButton) third.findViewById(R.id.radio_female_home)).setChecked(true);
        click(third.findViewById(R.id.btn_register_fun));

        // follow asserts that the spin page was started; the stored user then holds the third
        // step's name, and the female choice is stored as sex "0".
        follow(third, SpinWheelWebViewActivity.class);
        UserObj user = MyApplication.getUserData(main);
        assertEquals(1, user.getUser_login_status());
        assertEquals("New Member", user.getUser_name());
        assertEquals("0", user.getSex());
    }

    @Test
    public void failedUserCallAfterRegistrationKeepsTheStoredUser() throws Exception {
        MainActivity main = startMain();
        ThirdStepActivity third = registerUpToThirdStep(main, "0977000011");
        // Read after registerUpToThirdStep has signed in, so it is the session to compare against
        // once the failed call returns.
        String storedSession = MyApplication.getSessionId(main);
        withCallFailing("user_center/index", () -> click(third.findViewById(R.id.btn_register_fun))); // registered, but the user call fails
        assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(third).getNextStartedActivity()); // no spin page without a user
        assertEquals(storedSession, MyApplication.getSessionId(main));
    }

    /** Signs in, lets the session end, then registers {@code phone} through the login screen's link up to the third step, filled in. */
    private ThirdStepActivity registerUpToThirdStep(MainActivity main, String phone) {
        // A signed-in user comes first so that resetting the server below can end that session and
        // leave the Account tab showing its login button.
        signIn(main, "0911111111");
        ShopServer.reset(); // the session ends: the Account tab offers "Login / Register"
        // Pausing and resuming the shell, as signIn also does, makes the Account tab refresh its
        // state from the server before its button is clicked.
        mainController.pause().resume();
        waitIdle();
        click(((CenterFragment) main.centerFragment).btnLoginRegister);
        LoginActivity login = follow(main, LoginActivity.class);
        click(login.btnRegister);

        FirstStepActivity first = follow(login, FirstStepActivity.class);
        first.tiMobile.setText(phone);
        click(first.fbtnMobile);
        // The intent is peeked, not taken, so follow still finds SecondStepActivity, and its
        // sms_code extra is the code entered below.
        Intent code = shadowOf(first).peekNextStartedActivity();
        SecondStepActivity second = follow(first, SecondStepActivity.class);
        // Entering the full code is enough to move on to the third step; no button is clicked.
        second.otpView.setText(code.getStringExtra("sms_code"));
        ThirdStepActivity third = follow(second, ThirdStepActivity.class);
        third.uname.setText("New Member");
        // The password and its confirmation match, so the form is ready for the register tap that
        // each caller makes.
        third.password.setText("secret9");
        third.cpassword.setText("secret9");
        return third;
    }
}
