/*
 * Holds a reply about a mobile-number change step. It carries a page title, a numeric status, the
 * step name, the mobile number, an info message and an is_luck value, all filled by Gson from keys
 * of the same names.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePhoneResultObj implements Serializable{
    @SerializedName("page_title")
    public String page_title;
    /**
     * The only int here: a missing status key reads as 0, while the string fields stay null.
     */
    @SerializedName("status")
    public int status;
    /**
     * The step arrives as text, so moving between steps is tracked by comparing strings.
     */
    @SerializedName("step")
    public String step;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("info")
    public String info;
    @SerializedName("is_luck")
    public String is_luck;


    public String getInfo() {
        return info;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPage_title() {
        return page_title;
    }

    public int getStatus() {
        return status;
    }

    public String getStep() {
        return step;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIs_luck(String is_luck) {
        this.is_luck = is_luck;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
