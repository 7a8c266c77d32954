package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public class FlashSaleObj implements Serializable {

    @b_2("items")
    public ArrayList<ProductObj> items;

    @b_2("status")
    public String status;

    @b_2("count_time")
    public int count_time;

    public int getCount_time() {
        return count_time;
    }

    public ArrayList<ProductObj> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public void setCount_time(int count_time) {
        this.count_time = count_time;
    }

    public void setItems(ArrayList<ProductObj> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
