/*
 * Carries a seasonal-deal page response: a page object, a title string, a list of campaign items
 * and a list of banner menu entries. Gson fills each from its annotated key, and getters and
 * setters expose them.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance succeeds only if the non-null page, item and banner objects it
 * references are themselves serializable.
 */
public class SeasonalObjectList implements Serializable {
    @SerializedName("page")
    public PageObj page;
    @SerializedName("page_title")
    public String page_title;
    /**
     * The key keeps its capital I; Gson matches keys case-sensitively, so a response using
     * seasonal_deal_items would leave this list null.
     */
    @SerializedName("seasonal_deal_Items")
    public ArrayList<FlashSaleReturnCampObj> seasonal_deal_Items;
    @SerializedName("seasonal_banner")
    public ArrayList<HomeMenu> seasonal_banner;

    public PageObj getPage() {
        return page;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public ArrayList<FlashSaleReturnCampObj> getSeasonal_deal_Items() {
        return seasonal_deal_Items;
    }

    public void setSeasonal_deal_Items(ArrayList<FlashSaleReturnCampObj> seasonal_deal_Items) {
        this.seasonal_deal_Items = seasonal_deal_Items;
    }

    public ArrayList<HomeMenu> getSeasonal_banner() {
        return seasonal_banner;
    }

    public void setSeasonal_banner(ArrayList<HomeMenu> seasonal_banner) {
        this.seasonal_banner = seasonal_banner;
    }
}
