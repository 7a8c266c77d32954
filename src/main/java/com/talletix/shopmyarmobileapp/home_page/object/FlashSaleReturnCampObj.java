/*
 * Gson model for one flash sale campaign: its name, status, start time, an int count_time and the
 * ProductObj entries in item_list. It is Serializable so a campaign can be passed between screens.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FlashSaleReturnCampObj implements Serializable {

    /**
     * count_time is 0 when the key is missing; this class does not count it down or compare it
     * with begin_time.
     */
    @SerializedName("count_time")
    public int count_time;
    @SerializedName("status")
    public String status;
    @SerializedName("item_list")
    public ArrayList<ProductObj> item_list;
    /**
     * begin_time is kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("begin_time")
    public String begin_time;
    @SerializedName("camp_name")
    public String camp_name;

    public String getBegin_time() {
        return begin_time;
    }

    public String getCamp_name() {
        return camp_name;
    }

    public int getCount_time() {
        return count_time;
    }

    public ArrayList<ProductObj> getItem_list() {
        return item_list;
    }

    public String getStatus() {
        return status;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCamp_name(String camp_name) {
        this.camp_name = camp_name;
    }

    public void setCount_time(int count_time) {
        this.count_time = count_time;
    }

    public void setItem_list(ArrayList<ProductObj> item_list) {
        this.item_list = item_list;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
