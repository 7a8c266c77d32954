/*
 * Gson target holding only a code string, null when the reply lacks it.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceObj implements Serializable {
    @SerializedName("code")
    public String code;

    public String getCode() {
        return code;
    }
}
