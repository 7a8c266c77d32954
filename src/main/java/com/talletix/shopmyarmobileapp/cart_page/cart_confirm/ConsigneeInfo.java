package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import c.k.d.b0.b_2;

public class ConsigneeInfo 
{
    @b_2("consignee")
    public String consignee;
    @b_2("full_address")
    public String full_address;
    @b_2("mobile")
    public String mobile;

    public String getConsignee() {
        return consignee;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
