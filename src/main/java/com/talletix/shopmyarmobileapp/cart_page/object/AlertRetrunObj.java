/*
 * Gson target holding the msg string of a reply, null when absent.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

public class AlertRetrunObj {
    @SerializedName("msg")
    public String msg;

    public String getMsg() {
        return msg;
    }
}
