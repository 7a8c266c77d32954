/*
 * Gson model of the server reply after an order is placed. It holds a message, the order id,
 * payment info, a nested PaymentCode object and an integer status, and each field maps to the JSON
 * key in its @SerializedName. Being Serializable lets it be passed in an Intent or Bundle. That
 * only works if PaymentCode is serializable too, or is null.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDoneInfo implements Serializable {
    @SerializedName("info")
    public String info;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("pay_info")
    public String pay_info;
    @SerializedName("payment_code")
    public PaymentCode payment_code;
    /**
     * A primitive int, so it stays 0 when the "status" key is missing from the JSON.
     */
    @SerializedName("status")
    public int status;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public PaymentCode getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(PaymentCode payment_code) {
        this.payment_code = payment_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
