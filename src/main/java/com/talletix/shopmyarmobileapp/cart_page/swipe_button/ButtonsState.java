/*
 * Lists three swipe-button states: GONE, LEFT_VISIBLE and RIGHT_VISIBLE.
 */
package com.talletix.shopmyarmobileapp.cart_page.swipe_button;

public enum ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
