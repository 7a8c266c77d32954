/*
 * Gson model for a reply with an "info" string and an integer "status", exposed through getters
 * only; a missing status reads as zero.
 */
package com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm;

import com.google.gson.annotations.SerializedName;

public class ReviewFormInfo {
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
