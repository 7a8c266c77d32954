package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.MyApplication;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import org.junit.Test;

/** J9: a new phone number gets an SMS code; entering it registers and signs in, and the Account tab shows the user. */
public class PhoneSignInTest extends HomeTestBase {
    @Test
    public void smsCodeRegistersAndSignsIn() {
        MainActivity main = startMain();
        signIn(main, "0977000009");
        UserObj user = MyApplication.getUserData(main);
        assertEquals(1, user.getUser_login_status());
        assertEquals("0977000009", user.getMobile());
        assertEquals(R.id.navigation_center, main.navigation.getSelectedItemId());
        assertTrue(main.centerFragment.isVisible());
    }
}
