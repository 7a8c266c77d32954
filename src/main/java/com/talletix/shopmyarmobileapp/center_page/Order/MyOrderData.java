/*
 * Gson model of one order in an order-list response. Each JSON key is mapped through
 * @SerializedName onto a public field with a plain getter and setter. Prices stay strings, and a
 * missing count_time key leaves its int at 0.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyOrderData {
    /**
     * Because this is an int, the JSON value must be a whole number.
     */
    @SerializedName("count_time")
    public int count_time;
    @SerializedName("deal_order_item")
    public ArrayList<DealData> deal_order_item;
    @SerializedName("id")
    public String id;
    @SerializedName("operation")
    public ArrayList<OrderOperationInfo> operation;
    @SerializedName("order_sn")
    public String order_sn;
    public int getCount_time() {
        return count_time;
    }

    public ArrayList<DealData> getDeal_order_item() {
        return deal_order_item;
    }

    public String getId() {
        return id;
    }

    public ArrayList<OrderOperationInfo> getOperation() {
        return operation;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPayment_type() {
        return payment_type;
    }

    /**
     * Declared after its getter; Gson maps fields by annotation, so their position does not
     * matter.
     */
    @SerializedName("payment_type")
    public String payment_type;
    @SerializedName("total_price")
    public String total_price;

    public void setCount_time(int count_time) {
        this.count_time = count_time;
    }

    public void setDeal_order_item(ArrayList<DealData> deal_order_item) {
        this.deal_order_item = deal_order_item;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperation(ArrayList<OrderOperationInfo> operation) {
        this.operation = operation;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_price() {
        return total_price;
    }

}
