/*
 * Holds four string values, ctl, act, data_id and url, filled by Gson from the keys of the same
 * names and exposed through getters and setters.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, so a numeric data_id in the JSON is stored as its text, such as 42
 * becoming "42", and must be compared as a string.
 */
public class URLObj implements Serializable {
    @SerializedName("ctl")
    public String ctl;
    @SerializedName("act")
    public String act;
    @SerializedName("data_id")
    public String data_id;
    @SerializedName("url")
    public String url;

    public String getCtl() {
        return ctl;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
