package com.talletix.shopmyarmobileapp.center_page.Order.ApplyforRefund;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a refund request reply: an info message and an integer status, 0 if absent.
 */
public class ApplyRefundObj {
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
