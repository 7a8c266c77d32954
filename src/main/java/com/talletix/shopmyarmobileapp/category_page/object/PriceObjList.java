/*
 * Maps the JSON key navs to a list of PriceObj entries. The list is null when the key is absent,
 * and the getter returns it uncopied.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceObjList implements Serializable {
    @SerializedName("navs")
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
