/*
 * Gson model for the cart count; total_num is kept as a string and must be parsed before use as a
 * number.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartCountObj implements Serializable {

    @SerializedName("total_num")
    public String total_num;

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
}
