/*
 * Gson target for a tag entry with an icon string, an int k and a string v, each with a plain
 * getter and setter.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

public class DealTagsObj {

    @SerializedName("icon")
    public String icon;
    /**
     * An int field, so it reads 0 when the JSON key is absent.
     */
    @SerializedName("k")
    public int k;
    @SerializedName("v")
    public String v;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getK() {
        return k;
    }

    public void setK(int k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
