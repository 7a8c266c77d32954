/*
 * Gson model for one ordered item row. It maps the JSON keys id, name, unit_price, deal_orders and
 * deal_icon onto string fields with plain getters and setters, and is Serializable so it can be
 * passed between screens.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDealList implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("unit_price")
    public String unit_price;

    @SerializedName("deal_orders")
    public String deal_orders;

    @SerializedName("deal_icon")
    public String deal_icon;

    public String getUnit_price() {
        return unit_price;
    }

    /**
     * This setter, like setName and setDeal_icon, returns the value just stored, while setId and
     * setDeal_orders return nothing.
     */
    public String setUnit_price(String unit_price) {
        this.unit_price = unit_price;
        return unit_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String setName(String name) {
        this.name = name;
        return name;
    }

    public String getName() {
        return name;
    }

    public String getDeal_orders() {
        return deal_orders;
    }

    public void setDeal_orders(String deal_orders) {
        this.deal_orders = deal_orders;
    }

    public String getDeal_icon() {
        return deal_icon;
    }

    public String setDeal_icon(String deal_icon) {
        this.deal_icon = deal_icon;
        return deal_icon;
    }
}
