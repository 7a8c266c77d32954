/*
 * Groups review data as Gson maps it: dp_count as text, a SupplierInfo with average scores, and a
 * list of RatingDetailObj entries. DetailObj holds one of these under its review key.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingObj implements Serializable {
    /**
     * A count kept as a String, so "12" must be parsed before it can be used as a number.
     */
    @SerializedName("dp_count")
    public String dp_count;
    @SerializedName("supplier_info")
    public SupplierInfo supplier_info;
    @SerializedName("list")
    public ArrayList<RatingDetailObj> list;

    public RatingObj() {
    }

    public String getDp_count() {
        return dp_count;
    }

    public void setDp_count(String dp_count) {
        this.dp_count = dp_count;
    }

    public SupplierInfo getSupplier_info() {
        return supplier_info;
    }

    public void setSupplier_info(SupplierInfo supplier_info) {
        this.supplier_info = supplier_info;
    }

    public ArrayList<RatingDetailObj> getList() {
        return list;
    }

    public void setList(ArrayList<RatingDetailObj> list) {
        this.list = list;
    }
}
