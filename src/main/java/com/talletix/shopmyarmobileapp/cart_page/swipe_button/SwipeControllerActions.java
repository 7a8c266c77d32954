/*
 * Abstract base whose left and right click hooks take a position and do nothing unless a subclass
 * overrides them.
 */
package com.talletix.shopmyarmobileapp.cart_page.swipe_button;

public  abstract class SwipeControllerActions {

    public void onLeftClicked(int position) {
    }

    public void onRightClicked(int position) {
    }

}
