/*
 * Gson model for one entry of the refund detail response's "item" list. Each field is bound to the
 * JSON key named in its @SerializedName, and RefundDetailActivity displays only the first entry.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

public class RefundDetaiItemObj {
    @SerializedName("content")
    public String content;

    @SerializedName("create_time")
    public String create_time;

    /**
     * Passed to Glide as the image source for the refund detail picture.
     */
    @SerializedName("deal_icon")
    public  String deal_icon;

    @SerializedName("name")
    public String name;

    /**
     * Parsed as an int, so the JSON value must be numeric; RefundDetailActivity converts it with
     * String.valueOf before display.
     */
    @SerializedName("number")
    public int number;

    @SerializedName("refund_info")
    public String refund_info;

    @SerializedName("supplier_name")
    public String supplier_name;

    /**
     * Kept as the raw string. RefundDetailActivity parses it with Double.parseDouble before
     * formatting, so it must hold a number.
     */
    @SerializedName("unit_price")
    public String unit_price;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDeal_icon() {
        return deal_icon;
    }

    public void setDeal_icon(String deal_icon) {
        this.deal_icon = deal_icon;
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

    public String getRefund_info() {
        return refund_info;
    }

    public void setRefund_info(String refund_info) {
        this.refund_info = refund_info;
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
