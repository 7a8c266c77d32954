/*
 * Wraps the ref_list array of ProductObj entries from a Gson reply. The list is null if the key is
 * absent, and the getter returns the same reference, not a copy.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.io.Serializable;
import java.util.ArrayList;

public class CartRecommendedList implements Serializable {
    @SerializedName("ref_list")
    public ArrayList<ProductObj> ref_list;

    public ArrayList<ProductObj> getRef_list() {
        return ref_list;
    }

    public void setRef_list(ArrayList<ProductObj> ref_list) {
        this.ref_list = ref_list;
    }
}
