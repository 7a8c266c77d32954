/*
 * Builds a push payload by hand, hands it to the messaging service started under Robolectric, and
 * follows the resulting notification from its tap intent through the splash screen to the page it
 * opens. The checks run in order: first the posted notification and its tap intent, then that
 * delivery alone started nothing, and last that replaying the tap intent makes the splash screen
 * open the web page loaded with the promo link and then the main screen.
 */
package com.talletix.shopmyarmobileapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.SplashActivity;
import com.talletix.shopmyarmobileapp.firebase.MyMessagingService;
import com.talletix.shopmyarmobileapp.firebase.NotificationWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push posts a notification that opens the app only when tapped; its promo link opens the notification web page. */
public class PushMessageTest extends HomeTestBase {
    @Test
    public void pushPostsNotificationAndOpensPromoPage() {
        // The link is built from the shop.base_url system property, so it points at the server
        // this run is set up for, and the same string is compared at each later step.
        String promo = System.getProperty("shop.base_url") + "wap/index.php?ctl=campaign&act=show&id=1";
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "Water Festival");
        b.putString("gcm.n.body", "Up to 10% off");
        b.putString("promo_link", promo);
        // The "id" value 7 is the id the notification is looked up by below, so the two must
        // match.
        b.putString("id", "7");
        Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage(b));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertNotNull(n);
        assertEquals("Up to 10% off", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(promo, tap.getStringExtra("url_noti"));
        // Delivery must not start any activity; only the saved tap intent is replayed below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotificationWebActivity.class.getName(), web.getComponent().getClassName());
        NotificationWebActivity page = Robolectric.buildActivity(NotificationWebActivity.class, web).setup().get();
        assertEquals(promo, shadowOf(page.mWebView).getLastLoadedUrl());
        // The splash screen's second started activity is the main screen, which comes after the
        // web page.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
