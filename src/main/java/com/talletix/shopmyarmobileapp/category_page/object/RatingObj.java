package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingObj implements Serializable {
    @b_2("dp_count")
    public String dp_count;
    @b_2("supplier_info")
    public SupplierInfo supplier_info;
    @b_2("list")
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
