/*
 * Holds the same four Gson-mapped fields as CartCheckObj, for an unchecked cart entry. Because it
 * is a separate type, a list of unchecked entries cannot take checked ones by mistake. The
 * accessors pass values straight through.
 */
package com.talletix.shopmyarmobileapp.cart_page.check_cart_status;

import com.google.gson.annotations.SerializedName;

public class CartUnCheckObj {
    @SerializedName("attr")
    public String attr;
    @SerializedName("attr_str")
    public String attr_str;
    @SerializedName("id")
    public String id;
    /**
     * If the JSON has no number key, this keeps the int default of 0.
     */
    @SerializedName("number")
    public int number;

    public String getAttr() {
        return attr;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
