package com.talletix.shopmyarmobileapp.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;

import b.h.a.NotificationCompat;

import c.g.AppConstants;
import c.k.c.p.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.SplashActivity;

import java.util.Map;

import org.json.JSONObject;

public class MyMessagingService extends FirebaseMessagingService {

    public int id = 0;

    private void sendNotification(String messageTitle, String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("text_fb", messageBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = null;
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null);
            builder.t.icon = R.mipmap.ic_launcher;
            builder.e("Sample");
            builder.d(("" + messageBody));
            builder.c(true);
            builder.g(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.f = pendingIntent;
            notificationBuilder = builder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (notificationBuilder != null) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(id /* ID of notification */, notificationBuilder.a());
        } else {
            String logTag = AppConstants.logTag;
            Log.d("u", "NotificationBuilder");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.c();
        Map<String, String> dat = remoteMessage.c();
        String data1 = dat.get("promo_link");

        if (data.containsKey("click_action")) {
            ClickActionHelper.startActivity(data.get("click_action"), null, this);
        }
        String title = remoteMessage.d().c;
        String t = remoteMessage.d().a;
        String body = remoteMessage.d().b;
        String body1 = remoteMessage.d().d;
        JSONObject jsonObject = new JSONObject(remoteMessage.c());

        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("url_noti", data1);
        startActivity(intent);


        Object _id = remoteMessage.c().get("id");
        if (_id != null) {
            id = Integer.valueOf(_id.toString());
        }

        sendNotification(t, body);
    }

}
