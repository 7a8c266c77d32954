/*
 * Gson-mapped stock count as an int; a missing stock key leaves it at 0.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInfo implements Serializable {
    @SerializedName("stock")
    public int stock;

    public int getStock() {
        return stock;
    }
}
