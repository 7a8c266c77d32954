/*
 * Serializable name-value pair of strings filled by Gson from "name" and "value", with getters
 * only; an absent key reads as null.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidObj implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
