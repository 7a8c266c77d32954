/*
 * Gson target for a category page response. It holds a list of FilterAdv entries, a page title, a
 * product list of ProductObj, a list of CategoryList entries, a PageObj and a brand list. The
 * brand list uses BrandListInfo, the same type FlexboxCategoryAdapter renders, so it can be passed
 * to setBrandLists without conversion. Any list absent from the JSON stays null.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.category_page.filter.BrandListInfo;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class CategoryDataObj {

    @SerializedName("adv")
    public ArrayList<FilterAdv> adv;
    @SerializedName("page_title")
    public String page_title;
    /**
     * In this response, item holds ProductObj entries, while CategoryInfo's item field holds
     * BrandListItem.
     */
    @SerializedName("item")
    public ArrayList<ProductObj> item;
    @SerializedName("bcate_list")
    public ArrayList<CategoryList> bcate_list;
    @SerializedName("page")
    public PageObj page;
    /**
     * This is the same element type as CategoryInfo.brand_list, so brand options from either
     * response render alike.
     */
    @SerializedName("brand_list")
    public ArrayList<BrandListInfo> brand_list;

    public ArrayList<FilterAdv> getAdv() {
        return adv;
    }

    public void setAdv(ArrayList<FilterAdv> adv) {
        this.adv = adv;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public ArrayList<ProductObj> getItem() {
        return item;
    }

    public void setItem(ArrayList<ProductObj> item) {
        this.item = item;
    }

    public ArrayList<CategoryList> getBcate_list() {
        return bcate_list;
    }

    public void setBcate_list(ArrayList<CategoryList> bcate_list) {
        this.bcate_list = bcate_list;
    }

    public PageObj getPage() {
        return page;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }

    public ArrayList<BrandListInfo> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(ArrayList<BrandListInfo> brand_list) {
        this.brand_list = brand_list;
    }
}
