/*
 * Gson target holding only the integer status of a reply, 0 when absent.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

public class ClearCartItemObj {
    @SerializedName("status")
    public int status;

    public int getStatus() {
        return status;
    }
}
