/*
 * Holds the average score pair read from supplier_info inside a RatingObj: avg_point as text and
 * avg_point_percent as an int.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SupplierInfo implements Serializable {
    @SerializedName("avg_point")
    public String avg_point;
    /**
     * Gson leaves this at 0 when the key is missing or null.
     */
    @SerializedName("avg_point_percent")
    public int avg_point_percent;

    public SupplierInfo() {
    }

    public String getAvg_point() {
        return avg_point;
    }

    public void setAvg_point(String avg_point) {
        this.avg_point = avg_point;
    }

    public int getAvg_point_percent() {
        return avg_point_percent;
    }

    public void setAvg_point_percent(int avg_point_percent) {
        this.avg_point_percent = avg_point_percent;
    }
}
