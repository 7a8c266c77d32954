package com.talletix.shopmyarmobileapp.cart_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.io.Serializable;
import java.util.ArrayList;

public class CartRecommendedList implements Serializable {
    @b_2("ref_list")
    public ArrayList<ProductObj> ref_list;

    public ArrayList<ProductObj> getRef_list() {
        return ref_list;
    }

    public void setRef_list(ArrayList<ProductObj> ref_list) {
        this.ref_list = ref_list;
    }
}
