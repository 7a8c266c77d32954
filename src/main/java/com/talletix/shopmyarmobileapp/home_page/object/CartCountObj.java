package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;

public class CartCountObj implements Serializable {

    @b_2("total_num")
    public String total_num;

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
}
