/*
 * Callback that hands a MotionEvent to getTouchCoordinates for the implementer to read.
 */
package com.talletix.shopmyarmobileapp.cart_page.swipe_button;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
