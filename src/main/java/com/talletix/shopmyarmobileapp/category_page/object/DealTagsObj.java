package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

public class DealTagsObj {

    @b_2("icon")
    public String icon;
    @b_2("k")
    public int k;
    @b_2("v")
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
