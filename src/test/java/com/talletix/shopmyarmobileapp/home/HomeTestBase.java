package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.ShopTestBase;
import com.talletix.shopmyarmobileapp.SplashActivity;
import com.talletix.shopmyarmobileapp.home_page.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the home-area job tests: the app's shell kept as a controller, list rows, phone sign-in. */
abstract class HomeTestBase extends ShopTestBase {
    ActivityController<MainActivity> mainController;

    /** Starts the launcher and keeps MainActivity's controller (to pause and resume it as the system would). */
    MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        waitIdle();
        return mainController.get();
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.homeFragment2;
    }

    /** Lays the window out at the screen's size (not ShopTestBase.layout's taller one) and returns the row view at {@code pos}. */
    static View screenRow(Activity a, RecyclerView rv, int pos) {
        View root = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, vh);
        return vh.itemView;
    }

    /** Signs in (or registers) with a phone number and its SMS code through the Account tab, then returns to the shell. */
    void signIn(MainActivity main, String phone) {
        click(main.findViewById(R.id.navigation_center));
        signInBySms(main, phone);
        mainController.pause().resume();
        waitIdle();
    }
}
