/*
 * Gson target for a reply carrying an info message and an integer status, which is 0 when the key
 * is absent.
 */
package com.talletix.shopmyarmobileapp.cart_page.check_cart_status;

import com.google.gson.annotations.SerializedName;

public class ChangeItemQuantity {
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
