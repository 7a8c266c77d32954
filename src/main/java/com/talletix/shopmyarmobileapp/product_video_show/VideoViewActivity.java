/*
 * In onCreate it inflates activity_video_view, attaches a MediaController for the playback
 * controls and starts playback at once, with no waiting for the user.
 */
package com.talletix.shopmyarmobileapp.product_video_show;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.R;

/**
 * Plays the product video given in the extra "video_Link".
 */
public class VideoViewActivity extends AppCompatActivity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws NullPointerException on a null string, so any Intent that starts this
        // activity must carry the video_Link extra.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_Link")));
        videoView.start();
    }
}
