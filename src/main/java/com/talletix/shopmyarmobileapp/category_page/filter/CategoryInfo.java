/*
 * Gson target for a filter response that holds two option lists, brands and third-level
 * categories, plus an item list of BrandListItem. Both option lists use BrandListInfo, so either
 * can be handed to FlexboxCategoryAdapter.setBrandLists or
 * FlexboxThirdCategoryAdapter.setThirdCateLists.
 */
package com.talletix.shopmyarmobileapp.category_page.filter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryInfo {
    @SerializedName("brand_list")
    public ArrayList<BrandListInfo> brand_list;

    /**
     * Third-level categories reuse the brand option type, so they carry the same id, name and
     * is_checked fields.
     */
    @SerializedName("third_cate")
    public ArrayList<BrandListInfo> third_cate;

    @SerializedName("item")
    public ArrayList<BrandListItem> item;

    public CategoryInfo() {
    }

    public ArrayList<BrandListInfo> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(ArrayList<BrandListInfo> brand_list) {
        this.brand_list = brand_list;
    }

    public ArrayList<BrandListItem> getItem() {
        return item;
    }

    public void setItem(ArrayList<BrandListItem> item) {
        this.item = item;
    }

    public ArrayList<BrandListInfo> getThird_cate() {
        return third_cate;
    }

    public void setThird_cate(ArrayList<BrandListInfo> third_cate) {
        this.third_cate = third_cate;
    }
}
