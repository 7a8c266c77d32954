package com.talletix.shopmyarmobileapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talletix.shopmyarmobileapp.category_page.FilterThirdActivity;
import com.talletix.shopmyarmobileapp.home_page.LoginRegisterActivity;
import com.talletix.shopmyarmobileapp.home_page.OTPActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/** Runs the app from its launcher under Robolectric against the shop stand-in (stubs/servers/shopserver). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ShopTestBase {

    @Before
    public void startShopServer() {
        ShopServer.start();
        ShopServer.reset();
        MainActivity.currentSelectedTab = 0; // statics outlive a test in this JVM; a new app process starts with 0
        // the platform creates the manifest's content providers at process start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "com.talletix.shopmyarmobileapp.FacebookInitProvider");
    }

    /** Starts the launcher (SplashActivity) and follows it to the screen it hands on to. */
    protected MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = follow(splash, MainActivity.class);
        waitIdle();
        return main;
    }

    /** Opens the activity that {@code from} started last, asserting its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Opens the activity that {@code from} started last, then leaves it with the back key until it is destroyed. */
    protected <T extends Activity> void followAndLeave(Activity from, Class<T> cls) {
        ActivityController<T> opened = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup();
        opened.get().onBackPressed();
        opened.pause().stop().destroy();
    }

    /** On the phone sign-in screen that {@code from} opened: types the number, then the SMS code the stand-in sent, waits
     *  until the code screen closes and hands its result back to the sign-in screen, as the system does. */
    protected void signInBySms(Activity from, String phone) {
        LoginRegisterActivity login = follow(from, LoginRegisterActivity.class);
        login.tiMobile.setText(phone);
        click(login.fbtnMobile);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(login).peekNextStartedActivity();
        OTPActivity otp = follow(login, OTPActivity.class);
        otp.otpView.setText(otpIntent.getStringExtra("sms_code"));
        waitFor(otp::isFinishing);
        shadowOf(login).receiveResult(otpIntent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    /** Runs the steps while the server answers the one call {@code ctlAct} (e.g. "user_center/index") with an error (500, no body). */
    protected void withCallFailing(String ctlAct, Runnable steps) throws Exception {
        withCallAnsweredBy(ctlAct, saved -> { throw new IllegalStateException("down"); }, steps);
    }

    /** Runs the steps while the server holds back its answer to the one call {@code ctlAct}; the answer goes out after them. */
    protected void withCallHeld(String ctlAct, Runnable steps) throws Exception {
        CountDownLatch stepsDone = new CountDownLatch(1);
        withCallAnsweredBy(ctlAct, saved -> { stepsDone.await(); return saved.call(); }, () -> {
            try {
                steps.run();
            } finally {
                stepsDone.countDown();
            }
        });
    }

    private interface Answer { Object answer(Callable<Object> saved) throws Exception; }

    private void withCallAnsweredBy(String ctlAct, Answer answer, Runnable steps) throws Exception {
        Field handlers = ShopServer.class.getDeclaredField("HANDLERS");
        handlers.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, Object> calls = (Map<String, Object>) handlers.get(null);
        Class<?> handler = Class.forName("shopserver.ShopServer$Handler");
        Method handle = handler.getDeclaredMethods()[0];
        handle.setAccessible(true);
        Object saved = calls.get(ctlAct);
        calls.put(ctlAct, Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[] {handler},
                (proxy, method, args) -> answer.answer(() -> handle.invoke(saved, args))));
        try {
            steps.run();
            waitIdle();
        } finally {
            calls.put(ctlAct, saved);
        }
    }

    /** Sets the shop stand-in's data; null takes it down (every call is answered with an error: 500, no body). Returns the data it had. */
    protected static Object swapServerStore(Object data) throws Exception {
        Field store = ShopServer.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (ShopServer.class) {
            Object old = store.get(null);
            store.set(null, data);
            return old;
        }
    }

    /** Category tab -> first sub-category (Electronics / Phones) -> its product list. */
    protected FilterThirdActivity openPhones(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        RecyclerView subs = main.findViewById(R.id.rv_category_product_list_new);
        waitFor(() -> subs.getAdapter() != null && subs.getAdapter().getItemCount() > 0 && subs.getChildCount() > 0);
        click(subs.getChildAt(0).findViewById(R.id.cv_category_product));
        FilterThirdActivity list = follow(main, FilterThirdActivity.class);
        waitFor(() -> list.productRecyclerViewAdapter.getItemCount() > 0);
        return list;
    }

    /** Runs the main looper until the app's server calls have answered (their callbacks come on the main looper). */
    protected void waitIdle() {
        waitFor(() -> false, 300);
    }

    protected void waitFor(BooleanSupplier done) {
        assertTrue("timed out", waitFor(done, 10000));
    }

    private boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    protected void click(View v) {
        assertTrue(v.performClick());
        waitIdle();
    }

    /** The texts of every shown TextView under {@code root}, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static String allText(Activity a) {
        return String.join("\n", texts(a.getWindow().getDecorView()));
    }

    /** Lays the window out 1080 wide and {@code height} tall, so that list rows exist. */
    protected static void layout(Activity a, int height) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    protected static void layout(Activity a) {
        layout(a, 1920);
    }

    /** The row view at {@code pos} of a list, after laying the window out. */
    protected static View row(Activity a, RecyclerView rv, int pos) {
        layout(a);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, vh);
        return vh.itemView;
    }

    protected static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        layout(a);
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
