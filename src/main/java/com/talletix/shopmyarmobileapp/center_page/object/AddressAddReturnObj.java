/*
 * Holds a status reply that Gson fills from the JSON keys status, info and set_status. Being
 * Serializable, it can be written whole by Java serialization.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressAddReturnObj implements Serializable {
    /**
     * A key missing from the JSON leaves this int at 0, and info stays null.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("info")
    public String info;
    @SerializedName("set_status")
    public int set_status;

    public String getInfo() {
        return info;
    }

    public int getSet_status() {
        return set_status;
    }

    public int getStatus() {
        return status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSet_status(int set_status) {
        this.set_status = set_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
