/*
 * Stand-in for the FadingTextView library (not served by any registry reachable here): FadingTextView,
 * a small working view. It shows its texts one after another, each fading in, switching every timeout
 * (default 15 s) while the view is attached to a window.
 */
package com.tomer.fadingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

public class FadingTextView extends AppCompatTextView {
    private CharSequence[] texts = new CharSequence[0];
    private int position;
    private long timeout = 15000L;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.length > 0) {
                position = (position + 1) % texts.length;
                showText();
                postDelayed(this, timeout);
            }
        }
    };

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
        position = 0;
        showText();
        restart();
    }

    public void setTimeout(long timeout, TimeUnit unit) {
        this.timeout = unit.toMillis(timeout);
        restart();
    }

    private void showText() {
        if (texts.length > 0) {
            setText(texts[position]);
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    private void restart() {
        removeCallbacks(next);
        if (isAttachedToWindow()) {
            postDelayed(next, timeout);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
