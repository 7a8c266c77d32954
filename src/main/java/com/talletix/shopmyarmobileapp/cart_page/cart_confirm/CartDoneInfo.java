package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import c.k.d.b0.b_2;

public class CartDoneInfo
{
    @b_2("buy_type")
    public String buy_type;
    @b_2("info")
    public String info;
    @b_2("order_id")
    public String order_id;
    @b_2("pay_status")
    public String pay_status;
    @b_2("status")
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
