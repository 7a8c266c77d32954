/*
 * Gson model for one supplier's group of ordered items, where the JSON "list" array maps to item
 * rows and "supplier_name" to the supplier. It is Serializable so it can travel in an Intent or
 * Bundle.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDealData implements Serializable {
    @SerializedName("list")
    public ArrayList<DealOrderList> list;

    @SerializedName("supplier_name")
    public String supplier_name;

    public ArrayList<DealOrderList> getList() {
        return list;
    }

    public void setList(ArrayList<DealOrderList> list) {
        this.list = list;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    /**
     * Returns the value it just stored.
     */
    public String setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
        return supplier_name;
    }
}
