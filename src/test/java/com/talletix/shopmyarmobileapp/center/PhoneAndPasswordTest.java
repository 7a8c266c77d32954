/*
 * Drives the signed-in profile screens against the test shop server and reads each SMS code
 * straight from ShopServer.smsCode. Each test starts from signedInAccount(), opens the profile by
 * clicking the account name, and takes each started screen with follow(). In the first test the
 * phone change has to come before the password change, because the password code is then sent to
 * the new number. The error test switches the server's store off with swapServerStore(null), which
 * returns the current store, and has to pass that object back before retrying.
 */
package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;
import com.talletix.shopmyarmobileapp.center_page.ChangePasswordActivity;
import com.talletix.shopmyarmobileapp.center_page.ChangePhoneActivity;
import com.talletix.shopmyarmobileapp.center_page.ChangePhoneSecondActivity;
import com.talletix.shopmyarmobileapp.center_page.MyProfileSecondActivity;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The profile screen saves the name and photo, and changes the phone number (code to the old, then to the new number) and the password. */
public class PhoneAndPasswordTest extends CenterTestBase {
    /**
     * Checks the result in MyApplication's stored user data rather than on screen: the new mobile
     * number after the phone change, and a new session id after the password change.
     */
    @Test
    public void changesPhoneThenPassword() {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(account.btnLoginRegister); // the user's name opens the profile
        MyProfileSecondActivity profile = follow(main, MyProfileSecondActivity.class);
        assertEquals("Demo User", profile.etProfileName.getText().toString());

        click(profile.btnChangeMobile);
        ChangePhoneActivity oldPhone = follow(profile, ChangePhoneActivity.class);
        // The old number is shown masked, and its code has to be requested with the verification
        // button before ShopServer.smsCode has one issued for PHONE to return.
        assertEquals("0911*****", oldPhone.txetMobileChange.getText().toString());
        click(oldPhone.btnVerificationChangeMobile);
        oldPhone.etVerificationMobileChange.setText(ShopServer.smsCode(PHONE));
        click(oldPhone.btnChangeMobile);
        ChangePhoneSecondActivity newPhone = follow(oldPhone, ChangePhoneSecondActivity.class);
        newPhone.txetMobileChangeSecond.setText("0922222222");
        click(newPhone.btnVerificationChangeMobileSecond);
        newPhone.etVerificationMobileChangeSecond.setText(ShopServer.smsCode("0922222222"));
        click(newPhone.btnChangeMobileSecond);
        // The second phone screen finishes once the server accepts the code, so waiting on
        // isFinishing keeps the next assert from reading the user before it is updated.
        waitFor(newPhone::isFinishing);
        assertEquals("0922222222", MyApplication.getUserData(main).getMobile());

        // The session id is captured before the password change so the last assert can show it was
        // replaced.
        String oldSession = MyApplication.getUserData(main).getSess_id();
        click(profile.btnChangePassword);
        ChangePasswordActivity password = follow(profile, ChangePasswordActivity.class);
        click(password.btnVerificationChangePassword); // the code goes to the new number
        password.etVerificationChangePassword.setText(ShopServer.smsCode("0922222222"));
        password.txetNewPassword.setText("newpass1");
        click(password.btnChangePassword);
        waitFor(password::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertNotEquals(oldSession, MyApplication.getUserData(main).getSess_id()); // signed in again with the new session
    }

    @Test
    public void passwordChangeOutlivesServerErrors() throws Exception {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(account.btnLoginRegister);
        MyProfileSecondActivity profile = follow(main, MyProfileSecondActivity.class);
        click(profile.btnChangePassword);
        ChangePasswordActivity password = follow(profile, ChangePasswordActivity.class);
        click(password.btnVerificationChangePassword);
        password.etVerificationChangePassword.setText(ShopServer.smsCode(PHONE));
        password.txetNewPassword.setText("newpass1");
        Object shop = swapServerStore(null); // the server is down for a moment: the change is answered with an error (500, no body)
        click(password.btnChangePassword);
        // The failed call leaves the screen open with its fields still filled, so the same form
        // can be submitted again below.
        assertEquals("Can't connect to server", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());

        swapServerStore(shop); // back: the password changes, then the account refresh is answered with an error
        // performClick returns without waiting for the call, so the loop below can catch the
        // moment the code is used up and break the server before the account refresh that follows.
        password.btnChangePassword.performClick();
        // Polls up to 500 times at 10 ms each, about five seconds, until smsCode returns null for
        // PHONE, which means the password change was accepted; only then is the server broken
        // again.
        for (int i = 0; i < 500 && ShopServer.smsCode(PHONE) != null; i++) Thread.sleep(10); // the code is used up
        swapServerStore(null);
        waitFor(password::isFinishing);
        UserObj user = MyApplication.getUserData(main);
        assertNotNull(user); // the signed-in user is kept
        assertEquals(PHONE, user.getMobile());
    }

    /**
     * Covers two separate saves: the name through btnSaveProfile and the photo through a content
     * URI handed back as the result of the picker.
     */
    @Test
    public void profileSavesNameAndUploadsPhoto() throws Exception {
        CenterFragment account = signedInAccount();
        MainActivity main = mainController.get();
        click(account.btnLoginRegister);
        MyProfileSecondActivity profile = follow(main, MyProfileSecondActivity.class);
        profile.etProfileName.setText("Ana Lee");
        click(profile.btnSaveProfile);
        waitFor(() -> "Ana Lee".equals(MyApplication.getUserData(main).getUser_name()));

        // The old avatar URL is kept so the wait below can detect the upload by the URL changing.
        String avatar = MyApplication.getUserData(main).getUser_avatar();
        click(profile.cvProfilePhoto); // pick a picture
        // Tapping the photo starts an activity for a result, and the intent is taken from the
        // shadow so the result can be delivered to that same request.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/picked/1");
        // The Robolectric content resolver has no media, so a four-byte stream is registered for
        // the URI, and the final check compares against that length.
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> !avatar.equals(MyApplication.getUserData(main).getUser_avatar()));
        // Reading the new avatar URL back over HTTP shows the bytes reached the server, not only
        // the stored user data.
        try (InputStream in = new URL(MyApplication.getUserData(main).getUser_avatar()).openStream()) {
            assertEquals(4, in.readAllBytes().length); // the shop now serves the uploaded picture
        }
    }
}
