/*
 * Handles incoming push messages. It reads a link, a click action and a notification id from the
 * data payload, then posts a notification whose tap opens SplashActivity with the message body and
 * the link as extras. onMessageReceived stores the link in urlNoti and the id in id before it
 * calls sendNotification, which reads both fields, so that order must hold. When the payload names
 * a click_action class, that activity is also started at once through ClickActionHelper.
 */
package com.talletix.shopmyarmobileapp.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.SplashActivity;

import java.util.Map;

import org.json.JSONObject;

public class MyMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "shop_push";
    /**
     * Passed to notify, so a later message with the same id replaces the shown notification; the
     * value stays at the last payload id until a new one arrives.
     */
    public int id = 0;
    /**
     * Link from the latest message, set just before sendNotification reads it.
     */
    private String urlNoti;

    private void sendNotification(String messageTitle, String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("text_fb", messageBody);
        intent.putExtra("url_noti", urlNoti);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = null;
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(messageTitle);
            builder.setContentText(("" + messageBody));
            builder.setAutoCancel(true);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setContentIntent(pendingIntent);
            notificationBuilder = builder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (notificationBuilder != null) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels are required from Android O onward, so the channel is created
            // before posting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
        } else {
            Log.d("u", "NotificationBuilder");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        String data1 = data.get("promo_link");

        if (data.containsKey("click_action")) {
            ClickActionHelper.startActivity(data.get("click_action"), null, this);
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message leaves both the title and the body null, and the notification is
        // still posted.
        String t = notification == null ? null : notification.getTitle();
        String body = notification == null ? null : notification.getBody();
        JSONObject jsonObject = new JSONObject(remoteMessage.getData());

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url_noti", data1);
        urlNoti = data1;


        Object _id = remoteMessage.getData().get("id");
        if (_id != null) {
            // Integer.valueOf throws NumberFormatException if the id is not a decimal integer.
            id = Integer.valueOf(_id.toString());
        }

        sendNotification(t, body);
    }

}
