/*
 * Gson model for an order status reply, mapping the order_status, order_status_img, count_time and
 * order_title JSON keys onto public fields with plain getters and setters.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

public class OrderStatusInfo {
    @SerializedName("order_status")
    public String order_status;

    @SerializedName("order_status_img")
    public String order_status_img;

    /**
     * Held as an int, so an absent count_time key leaves it at 0, and a non-numeric value makes
     * Gson fail the parse.
     */
    @SerializedName("count_time")
    public int count_time;

    @SerializedName("order_title")
    public String order_title;

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_img() {
        return order_status_img;
    }

    public int getCount_time() {
        return count_time;
    }

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_img(String order_status_img) {
        this.order_status_img = order_status_img;
    }

    public void setCount_time(int count_time) {
        this.count_time = count_time;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }
}
