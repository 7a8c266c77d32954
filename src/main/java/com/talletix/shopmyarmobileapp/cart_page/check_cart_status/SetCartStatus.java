/*
 * Gson-mapped status reply holding an info text, an int status and a total price.
 */
package com.talletix.shopmyarmobileapp.cart_page.check_cart_status;

import com.google.gson.annotations.SerializedName;

public class SetCartStatus {
    @SerializedName("info")
    public String info;
    @SerializedName("status")
    public int status;
    /**
     * total_price arrives here as text, while CartTotalData keeps it as a double. Parse it before
     * doing any arithmetic with it.
     */
    @SerializedName("total_price")
    public String total_price;

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
