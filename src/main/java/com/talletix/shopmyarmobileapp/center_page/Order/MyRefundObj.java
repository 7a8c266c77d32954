/*
 * Serializable Gson model holding a refund response's list of items under the item key. Being
 * Serializable lets it be put into an Intent or Bundle.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyRefundObj implements Serializable {
    @SerializedName("item")
    public ArrayList<RefundItemInfo> item;

    public ArrayList<RefundItemInfo> getItem() {
        return item;
    }

    public void setItem(ArrayList<RefundItemInfo> item) {
        this.item = item;
    }
}
