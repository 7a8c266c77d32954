package com.talletix.shopmyarmobileapp.home_page.carouselFolder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Root of a carousel page (fragment_image_3): scales its content as the page moves to or from the centre. */
public class CarouselLinearLayout3 extends LinearLayout {

    public CarouselLinearLayout3(Context context) {
        super(context);
    }

    public CarouselLinearLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
