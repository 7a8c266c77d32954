package com.talletix.shopmyarmobileapp.home_page.carouselFolder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Root of a carousel page (fragment_image): scales its content as the page moves to or from the centre. */
public class CarouselLinearLayout extends LinearLayout {

    public CarouselLinearLayout(Context context) {
        super(context);
    }

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
