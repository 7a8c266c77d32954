/*
 * Passes a list of payment tabs to the card fragment of the activity held by the given
 * MerchantDetailsCallback, with false as the second argument.
 */
package com.garrovo.my2c2psdk.cores;

import java.util.ArrayList;

import payment.data.TabItem;

public final class ItemListCallback {
    public MerchantDetailsCallback callback;

    public ItemListCallback(MerchantDetailsCallback merchantDetailsCallback) {
        this.callback = merchantDetailsCallback;
    }

    public final void handleItems(ArrayList<TabItem> items) {
        this.callback.activity.cardFragment.showPaymentOptions(items, false);
    }
}
