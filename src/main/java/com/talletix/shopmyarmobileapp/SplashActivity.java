package com.talletix.shopmyarmobileapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.firebase.NotificationWebActivity;

/** The launcher: hands on to MainActivity, with NotificationWebActivity on top when a push brought a promo link (url_noti). */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String notiUrl = getIntent().getStringExtra("url_noti");
        Intent intent = new Intent(this, MainActivity.class);
        if (notiUrl != null && !notiUrl.isEmpty()) {
            Intent webIntent = new Intent(this, NotificationWebActivity.class);
            webIntent.putExtra("noti_web", notiUrl);
            startActivities(new Intent[]{intent, webIntent});
        } else {
            startActivity(intent);
        }
        finish();
    }
}
