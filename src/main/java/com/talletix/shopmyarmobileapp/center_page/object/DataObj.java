/*
 * Carries three string values, ctl, act and data_id, decoded by Gson, with getters and setters.
 * Any key absent from the JSON leaves its field null.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataObj implements Serializable {
    @SerializedName("ctl")
    public String ctl;
    @SerializedName("act")
    public String act;
    /**
     * Held as a string even when the value is numeric.
     */
    @SerializedName("data_id")
    public String data_id;

    public String getAct() {
        return act;
    }

    public String getCtl() {
        return ctl;
    }

    public String getData_id() {
        return data_id;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }
}
