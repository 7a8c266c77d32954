package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceObjList implements Serializable {
    @b_2("navs")
    public ArrayList<PriceObj> navs;

    public PriceObjList() {
    }

    public ArrayList<PriceObj> getNavs() {
        return navs;
    }

    public void setNavs(ArrayList<PriceObj> navs) {
        this.navs = navs;
    }
}
