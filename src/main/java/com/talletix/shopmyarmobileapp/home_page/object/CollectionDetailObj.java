/*
 * Gson model for a collection detail page: its name, a PageObj for paging, and the deals as
 * CollectionDetailDealListObj entries.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionDetailObj implements Serializable {

    @SerializedName("page")
    public PageObj page;

    @SerializedName("name")
    public String name;

    /**
     * Null, not empty, when the deal_list key is missing, so callers reading it must handle null.
     */
    @SerializedName("deal_list")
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
