/*
 * Stand-in for the YouTube Android player library (not served by any registry reachable here):
 * YouTubePlayerView, a video renderer, not rebuilt. The code only declares a field of this type and never
 * creates, finds or calls one, so the stand-in is a plain empty view.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
