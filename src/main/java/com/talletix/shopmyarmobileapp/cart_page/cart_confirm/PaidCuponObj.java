/*
 * Gson target holding a single string field, read from the JSON key value.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidCuponObj implements Serializable {
    @SerializedName("value")
    public String value;

    public String getValue() {
        return value;
    }
}
