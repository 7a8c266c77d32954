package com.talletix.shopmyarmobileapp.center;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.ShopTestBase;
import com.talletix.shopmyarmobileapp.SplashActivity;
import com.talletix.shopmyarmobileapp.center_page.CenterFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the account-area job tests: phone sign-in of the seeded user, list rows. */
abstract class CenterTestBase extends ShopTestBase {
    static final String PHONE = "0911111111"; // the seeded user of shop-data.json (password secret1)
    ActivityController<MainActivity> mainController;

    /** Starts the launcher, signs in with the seeded user's phone and its SMS code, and returns the Account tab. */
    CenterFragment signedInAccount() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        waitIdle();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.navigation_center));
        signInBySms(main, PHONE);
        mainController.pause().resume();
        waitIdle();
        return (CenterFragment) main.centerFragment;
    }

    /** Like follow, but keeps the controller (to pause and resume the screen as the system would on return). */
    <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        waitIdle();
        return c;
    }

}
