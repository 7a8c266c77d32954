/*
 * Carries a checked_ids list of CheckOutDataList entries. It is null until setChecked_ids assigns
 * it.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import java.util.ArrayList;

public class RequestCheckout {
    public ArrayList<CheckOutDataList> checked_ids;

    public ArrayList<CheckOutDataList> getChecked_ids() {
        return checked_ids;
    }

    public void setChecked_ids(ArrayList<CheckOutDataList> checked_ids) {
        this.checked_ids = checked_ids;
    }
}
