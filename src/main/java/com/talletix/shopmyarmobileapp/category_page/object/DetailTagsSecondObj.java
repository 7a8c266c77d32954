/*
 * Gson-mapped pair of icon and name strings, each null when its key is missing from the reply.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailTagsSecondObj implements Serializable {
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
