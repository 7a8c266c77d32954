/*
 * Gson-mapped order record: each field is filled from the JSON key named in its @SerializedName,
 * and the getters and setters read and replace those fields directly. Prices and fees are kept as
 * strings exactly as received, so any arithmetic needs parsing first, while count_time is a long.
 * Nested lists hold deal lines, available operations and payment entries. The class is
 * Serializable, so it can be written with Java serialization, but only if OrderDealData,
 * OrderOperationInfo, OrderStatusInfo and PaidObj are serializable too.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.center_page.object.PaidObj;

import java.io.Serializable;
import java.util.ArrayList;

public class Item implements Serializable {
    @SerializedName("address")
    public String address;
    @SerializedName("consignee")
    public String consignee;
    /**
     * Gson leaves this at 0 when the key is absent, so 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("count_time")
    public long count_time;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("deal_order_item")
    public ArrayList<OrderDealData> deal_order_item;
    @SerializedName("deal_total_price")
    public String deal_total_price;
    @SerializedName("delivery_fee")
    public String delivery_fee;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("operation")
    public ArrayList<OrderOperationInfo> operation;
    @SerializedName("order_pay_price")
    public String order_pay_price;
    @SerializedName("order_sn")
    public String order_sn;
    @SerializedName("order_status_arr")
    public OrderStatusInfo order_status_arr;
    @SerializedName("paid")
    public ArrayList<PaidObj> paid;

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }

    public long getCount_time() {
        return count_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public ArrayList<OrderDealData> getDeal_order_item() {
        return deal_order_item;
    }

    public String getDeal_total_price() {
        return deal_total_price;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getMobile() {
        return mobile;
    }

    public ArrayList<OrderOperationInfo> getOperation() {
        return operation;
    }

    public String getOrder_pay_price() {
        return order_pay_price;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public OrderStatusInfo getOrder_status_arr() {
        return order_status_arr;
    }

    public ArrayList<PaidObj> getPaid() {
        return paid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setCount_time(long count_time) {
        this.count_time = count_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setDeal_order_item(ArrayList<OrderDealData> deal_order_item) {
        this.deal_order_item = deal_order_item;
    }

    public void setDeal_total_price(String deal_total_price) {
        this.deal_total_price = deal_total_price;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperation(ArrayList<OrderOperationInfo> operation) {
        this.operation = operation;
    }

    public void setOrder_pay_price(String order_pay_price) {
        this.order_pay_price = order_pay_price;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_status_arr(OrderStatusInfo order_status_arr) {
        this.order_status_arr = order_status_arr;
    }

    public void setPaid(ArrayList<PaidObj> paid) {
        this.paid = paid;
    }
}
