package com.talletix.shopmyarmobileapp.home_page.carouselFolder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Root of a carousel page (fragment_image_2): scales its content as the page moves to or from the centre. */
public class CarouselLinearLayout2 extends LinearLayout {

    public CarouselLinearLayout2(Context context) {
        super(context);
    }

    public CarouselLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
