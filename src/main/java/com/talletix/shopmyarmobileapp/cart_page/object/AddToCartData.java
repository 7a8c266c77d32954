/*
 * Gson target for a reply of an info string and an integer status, each read through its getter.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

public class AddToCartData {
    @SerializedName("info")
    public String info;
    @SerializedName("status")
    public int status;

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }
}
