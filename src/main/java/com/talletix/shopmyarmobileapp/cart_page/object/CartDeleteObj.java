/*
 * Gson target with info and status, read through the public fields only.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

public class CartDeleteObj {
    @SerializedName("info")
    public String info;
    @SerializedName("status")
    public int status;
}
