package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.io.Serializable;
import java.util.ArrayList;

public class SeasonalObjectList implements Serializable {
    @b_2("page")
    public PageObj page;
    @b_2("page_title")
    public String page_title;
    @b_2("seasonal_deal_Items")
    public ArrayList<FlashSaleReturnCampObj> seasonal_deal_Items;
    @b_2("seasonal_banner")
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
