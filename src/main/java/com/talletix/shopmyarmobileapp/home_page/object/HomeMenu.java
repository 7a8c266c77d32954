/*
 * Serializable menu tile shaped like a banner: an "img" string and a nested URLObj under "data",
 * both read through getters.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeMenu implements Serializable {
    @SerializedName("img")
    public String img;
    @SerializedName("data")
    public URLObj data;

    public String getImg() {
        return img;
    }

    public URLObj getData() {
        return data;
    }
}
