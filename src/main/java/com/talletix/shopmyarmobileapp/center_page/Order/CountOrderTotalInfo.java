package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountOrderTotalInfo {
    @SerializedName("feeinfo")
    public ArrayList<FeeInfo> feeinfo;
    @SerializedName("pay_price")
    public String pay_price;

    public ArrayList<FeeInfo> getFeeinfo() {
        return feeinfo;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setFeeinfo(ArrayList<FeeInfo> feeinfo) {
        this.feeinfo = feeinfo;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
