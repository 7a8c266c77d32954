package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandReponseObj implements Serializable {

    @b_2("url")
    public String url;
    @b_2("supplier_name")
    public String supplier_name;
    @b_2("preview")
    public String preview;
    @b_2("page")
    public PageObj page;
    @b_2("name")
    public String name;
    @b_2("id")
    public String id;
    @b_2("adv")
    public ArrayList<HomeMenu> adv;
    @b_2("deal_list")
    public ArrayList<ProductObj> deal_list;
    @b_2("shop_type")
    public String shop_type;


    public ArrayList<HomeMenu> getAdv() {
        return adv;
    }

    public ArrayList<ProductObj> getDeal_list() {
        return deal_list;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PageObj getPage() {
        return page;
    }

    public String getPreview() {
        return preview;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getUrl() {
        return url;
    }

    public void setAdv(ArrayList<HomeMenu> adv) {
        this.adv = adv;
    }

    public void setDeal_list(ArrayList<ProductObj> deal_list) {
        this.deal_list = deal_list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
