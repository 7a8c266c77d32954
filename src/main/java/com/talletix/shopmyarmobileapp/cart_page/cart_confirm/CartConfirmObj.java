/*
 * Gson model for a cart confirmation response: Gson fills the public fields from the JSON keys
 * named in the annotations, and the getters and setters only read and write those fields, with no
 * checks. A missing key leaves a list or string null and an int at 0.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartConfirmObj 
{
    @SerializedName("feeinfo")
    public ArrayList<FeeInfoArray> feeinfo;
    @SerializedName("paid")
    public ArrayList<PaidCuponObj> paid;
    /**
     * Prices here are whole ints, while SubmitCartList keeps its delivery fee as a double and its
     * total as a string, so amounts from the two models need converting before they are compared.
     */
    @SerializedName("pay_price")
    public int pay_price;
    @SerializedName("total_promote_price")
    public int total_promote_price;
    @SerializedName("youhui_msg")
    public String youhui_msg;

    public ArrayList<FeeInfoArray> getFeeinfo() {
        return feeinfo;
    }

    public ArrayList<PaidCuponObj> getPaid() {
        return paid;
    }

    public int getPay_price() {
        return pay_price;
    }

    public int getTotal_promote_price() {
        return total_promote_price;
    }

    public String getYouhui_msg() {
        return youhui_msg;
    }

    public void setFeeinfo(ArrayList<FeeInfoArray> feeinfo) {
        this.feeinfo = feeinfo;
    }

    public void setPaid(ArrayList<PaidCuponObj> paid) {
        this.paid = paid;
    }

    public void setPay_price(int pay_price) {
        this.pay_price = pay_price;
    }

    public void setTotal_promote_price(int total_promote_price) {
        this.total_promote_price = total_promote_price;
    }

    public void setYouhui_msg(String youhui_msg) {
        this.youhui_msg = youhui_msg;
    }
}
