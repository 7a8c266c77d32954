/*
 * Wraps the item array of a JSON reply as a list of MyCouponObj. Gson leaves it null when the item
 * key is missing.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCouponListObj implements Serializable {

    @SerializedName("item")
    public ArrayList<MyCouponObj> item;

    public ArrayList<MyCouponObj> getItem() {
        return item;
    }

    public void setItem(ArrayList<MyCouponObj> item) {
        this.item = item;
    }
}
