package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import c.k.d.b0.b_2;

import java.util.ArrayList;

public class CartConfirmObj 
{
    @b_2("feeinfo")
    public ArrayList<FeeInfoArray> feeinfo;
    @b_2("paid")
    public ArrayList<PaidCuponObj> paid;
    @b_2("pay_price")
    public int pay_price;
    @b_2("total_promote_price")
    public int total_promote_price;
    @b_2("youhui_msg")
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
