package com.talletix.shopmyarmobileapp.cart_page.object;

import java.util.ArrayList;

public class RequestCheckout {
    public ArrayList<RequestCheckOutDetail> checked_ids;

    public ArrayList<RequestCheckOutDetail> getChecked_ids() {
        return checked_ids;
    }

    public void setChecked_ids(ArrayList<RequestCheckOutDetail> checked_ids) {
        this.checked_ids = checked_ids;
    }
}
