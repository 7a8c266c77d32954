/*
 * Gson model for a deal list response: a ProductObj list under item_list and one
 * DealListCategoryObj under cate_cache. Each is null when its key is missing.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DealListObj implements Serializable {

    @SerializedName("item_list")
    public ArrayList<ProductObj> item_list;

    @SerializedName("cate_cache")
    public DealListCategoryObj cate_cache;

    public DealListCategoryObj getCate_cache() {
        return cate_cache;
    }

    public ArrayList<ProductObj> getItem_list() {
        return item_list;
    }

    public void setCate_cache(DealListCategoryObj cate_cache) {
        this.cate_cache = cate_cache;
    }

    public void setItem_list(ArrayList<ProductObj> item_list) {
        this.item_list = item_list;
    }
}
