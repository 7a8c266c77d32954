package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.category_page.filter.BrandListInfo;
import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.util.ArrayList;

public class CategoryDataObj {

    @b_2("adv")
    public ArrayList<FilterAdv> adv;
    @b_2("page_title")
    public String page_title;
    @b_2("item")
    public ArrayList<ProductObj> item;
    @b_2("bcate_list")
    public ArrayList<CategoryList> bcate_list;
    @b_2("page")
    public PageObj page;
    @b_2("brand_list")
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
