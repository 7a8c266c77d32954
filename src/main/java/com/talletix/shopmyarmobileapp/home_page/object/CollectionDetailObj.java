package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionDetailObj implements Serializable {

    @b_2("page")
    public PageObj page;

    @b_2("name")
    public String name;

    @b_2("deal_list")
    public ArrayList<CollectionDetailDealListObj> deal_list;

    public ArrayList<CollectionDetailDealListObj> getDeal_list() {
        return deal_list;
    }

    public String getName() {
        return name;
    }

    public PageObj getPage() {
        return page;
    }

    public void setDeal_list(ArrayList<CollectionDetailDealListObj> deal_list) {
        this.deal_list = deal_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }
}
