/*
 * Gson model for a flash sale block: a ProductObj list under items, a status string and an int
 * count_time. Values are stored as parsed; nothing here checks status, and count_time is 0 when
 * missing.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FlashSaleObj implements Serializable {

    @SerializedName("items")
    public ArrayList<ProductObj> items;

    @SerializedName("status")
    public String status;

    @SerializedName("count_time")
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
