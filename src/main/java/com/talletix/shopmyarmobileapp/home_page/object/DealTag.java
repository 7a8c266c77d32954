/*
 * Serializable tag with an integer id and an icon string; an absent or null "id" leaves id at
 * zero.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealTag implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("icon")
    public String icon;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }
}
