/*
 * Gson model of one page of the order list: the orders in item, paging data in page, and a
 * pay_status int that stays 0 when the key is missing. Its accessors read and write the fields
 * directly.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.util.ArrayList;

public class MyOrderObj {
    @SerializedName("item")
    public ArrayList<MyOrderData> item;
    @SerializedName("page")
    public PageObj page;
    @SerializedName("pay_status")
    public int pay_status;

    public ArrayList<MyOrderData> getItem() {
        return item;
    }

    public PageObj getPage() {
        return page;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setItem(ArrayList<MyOrderData> item) {
        this.item = item;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }
}
