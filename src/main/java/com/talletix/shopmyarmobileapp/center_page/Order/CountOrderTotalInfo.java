/*
 * Holds an order-total reply that Gson fills from the JSON keys feeinfo and pay_price. Plain
 * getters and setters read and replace the two fields.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;
import com.talletix.shopmyarmobileapp.cart_page.cart_confirm.FeeInfoArray;

import java.util.ArrayList;

public class CountOrderTotalInfo {
    @SerializedName("feeinfo")
    public ArrayList<FeeInfoArray> feeinfo;
    /**
     * The payable price stays the string it was sent as, and nothing here converts it to a number.
     */
    @SerializedName("pay_price")
    public String pay_price;

    public ArrayList<FeeInfoArray> getFeeinfo() {
        return feeinfo;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setFeeinfo(ArrayList<FeeInfoArray> feeinfo) {
        this.feeinfo = feeinfo;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
