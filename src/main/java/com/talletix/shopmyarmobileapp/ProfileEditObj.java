/*
 * Gson target for the profile-edit reply: MyProfileSecondActivity treats status 1 as saved and
 * shows info as a toast.
 */
package com.talletix.shopmyarmobileapp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileEditObj implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("info")
    public String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
