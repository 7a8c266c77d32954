/*
 * Gson-mapped cart line: product id and name, icon, the attr and attr_str strings, a quantity in
 * number, and unit_price. unit_price is kept as a string, so any arithmetic must parse it first.
 * Only icon and name have setters; the other fields change, if at all, through their public
 * fields.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitCartListInfo implements Serializable {
    @SerializedName("attr")
    public String attr;
    @SerializedName("attr_str")
    public String attr_str;
    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("number")
    public int number;
    @SerializedName("unit_price")
    public String unit_price;

    public String getAttr() {
        return attr;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
