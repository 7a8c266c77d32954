/*
 * Gson model for one refund entry, holding two identifiers, product details and a status string.
 * Each field is filled from the JSON key named in its @SerializedName. Keys absent from the JSON
 * leave the field at its default: null for strings, 0 for number.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

public class RefundItemInfo {
    @SerializedName("deal_icon")
    public String deal_icon;

    /**
     * Both identifiers are kept as strings, so they pass through without any numeric conversion.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("mid")
    public String mid;

    @SerializedName("name")
    public String name;

    /**
     * An int, unlike unit_price, which stays a string and must be parsed before any arithmetic or
     * number formatting.
     */
    @SerializedName("number")
    public int number;

    @SerializedName("status_str")
    public String status_str;

    @SerializedName("supplier_name")
    public String supplier_name;

    @SerializedName("unit_price")
    public String unit_price;

    public String getDeal_icon() {
        return deal_icon;
    }

    public void setDeal_icon(String deal_icon) {
        this.deal_icon = deal_icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }
}
