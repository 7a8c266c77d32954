/*
 * Holds a spin-wheel response as filled by Gson. It has string keys for act, ctl, sess_id,
 * page_title, info and url, an int status, a boolean show flag and an int login status, each with
 * a plain getter and setter.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so Java serialization of an instance depends on no
 * other class. No serialVersionUID is declared, so changing the field set breaks reading copies
 * serialized earlier.
 */
public class SpinWheelObj implements Serializable {
    @SerializedName("act")
    public String act;
    @SerializedName("ctl")
    public String ctl;
    @SerializedName("sess_id")
    public String sess_id;
    @SerializedName("page_title")
    public String page_title;
    /**
     * status and user_login_status are ints, so a missing key reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("info")
    public String info;
    /**
     * Gson reads a JSON true or false here, and an absent key leaves false. The getter uses the
     * boolean is-prefix form, isShow_status.
     */
    @SerializedName("show_status")
    public boolean show_status;
    @SerializedName("url")
    public String url;
    @SerializedName("user_login_status")
    public int user_login_status;


    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCtl() {
        return ctl;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public String getSess_id() {
        return sess_id;
    }

    public void setSess_id(String sess_id) {
        this.sess_id = sess_id;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isShow_status() {
        return show_status;
    }

    public void setShow_status(boolean show_status) {
        this.show_status = show_status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUser_login_status() {
        return user_login_status;
    }

    public void setUser_login_status(int user_login_status) {
        this.user_login_status = user_login_status;
    }
}
