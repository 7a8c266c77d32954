/*
 * Gson wrapper for the refund detail response: its "item" key maps to the list of entries, which
 * may be null or empty.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RefundDetailObj {

    @SerializedName("item")
    public ArrayList<RefundDetaiItemObj> item;

    public ArrayList<RefundDetaiItemObj> getItem() {
        return item;
    }

    public void setItem(ArrayList<RefundDetaiItemObj> item) {
        this.item = item;
    }
}
