/*
 * Gson model with five string fields, each read from the JSON key of the same name and null when
 * that key is absent.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

public class CartDoneInfo
{
    @SerializedName("buy_type")
    public String buy_type;
    @SerializedName("info")
    public String info;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("pay_status")
    public String pay_status;
    /**
     * Status is text here, unlike the int status in CartSubmitInfo, so callers compare strings,
     * not numbers; pay_status is a separate field with its own value.
     */
    @SerializedName("status")
    public String status;

    public String getBuy_type() {
        return buy_type;
    }

    public String getInfo() {
        return info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getStatus() {
        return status;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
