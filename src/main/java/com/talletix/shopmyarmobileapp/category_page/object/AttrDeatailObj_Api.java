/*
 * Gson target for one attribute detail record: attr_key, id, price strings, add_balance_price,
 * stock_cfg and an int attr_price. Values are kept exactly as received, and nothing here checks or
 * computes them.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttrDeatailObj_Api implements Serializable {

    @SerializedName("add_balance_price")
    public String add_balance_price;
    @SerializedName("attr_key")
    public String attr_key;
    /**
     * This is the only numeric field. If the JSON key is missing, it keeps the default 0, not
     * null.
     */
    @SerializedName("attr_price")
    public int attr_price;
    @SerializedName("id")
    public String id;
    /**
     * price is a string while attr_price is an int, so comparing them needs a conversion first.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("stock_cfg")
    public String stock_cfg;

    public String getAdd_balance_price() {
        return add_balance_price;
    }

    public void setAdd_balance_price(String add_balance_price) {
        this.add_balance_price = add_balance_price;
    }

    public String getAttr_key() {
        return attr_key;
    }

    public void setAttr_key(String attr_key) {
        this.attr_key = attr_key;
    }

    public int getAttr_price() {
        return attr_price;
    }

    public void setAttr_price(int attr_price) {
        this.attr_price = attr_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock_cfg() {
        return stock_cfg;
    }

    public void setStock_cfg(String stock_cfg) {
        this.stock_cfg = stock_cfg;
    }
}
