/*
 * Callbacks from CustomNumberPicker, each given the picker's value after the change.
 */
package com.talletix.shopmyarmobileapp.customview.CustomNumberPicker;

public interface OnVariations {
    public void OnIncrementButtonClicked(int value);
    public void OnDecrementButtonClicked(int value);
    public void OnChangedByTyping(int value);
}
