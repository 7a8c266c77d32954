/*
 * Gson model holding the single pay_action string from a payment reply, with a plain getter and
 * setter.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

public class PaymentCode {
    @SerializedName("pay_action")
    public String pay_action;

    public String getPay_action() {
        return pay_action;
    }

    public void setPay_action(String pay_action) {
        this.pay_action = pay_action;
    }
}
