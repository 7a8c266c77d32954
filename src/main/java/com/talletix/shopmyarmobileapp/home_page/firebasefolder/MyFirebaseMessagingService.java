package com.talletix.shopmyarmobileapp.home_page.firebasefolder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import b.h.a.i_2;

import app.ui.helpers.a_2;
import c.k.c.p.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        a_2.w("Refreshed token: ", s, "MyFirebaseMsg");

    }

    @Override
    public void onMessageReceived(b_2 remoteMessage) {

        sendMyNotification(remoteMessage.d().b);

    }



    private void sendMyNotification( String message) {


        Intent intent = new Intent(this, MainActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // icon, title, text, auto-cancel, sound and tap intent of the notification
        i_2 notificationBuilder = new i_2(this, null);
        notificationBuilder.t.icon = R.mipmap.ic_launcher;
        notificationBuilder.e("My Firebase Push notification");
        notificationBuilder.d(message);
        notificationBuilder.c(true);
        notificationBuilder.g(defaultSoundUri);
        notificationBuilder.f = pendingIntent;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.a());

    }

}
