/*
 * Gson model for a brand or store page response. It holds identity and display strings, a PageObj
 * for paging, an adv list of HomeMenu and a deal_list of ProductObj. It is Serializable so it can
 * travel in a Bundle or Intent extra.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandReponseObj implements Serializable {

    /**
     * Gson maps the annotated key, not the field name, so a field can be renamed while its key
     * stays. A key missing from the JSON leaves its field null.
     */
    @SerializedName("url")
    public String url;
    @SerializedName("supplier_name")
    public String supplier_name;
    @SerializedName("preview")
    public String preview;
    @SerializedName("page")
    public PageObj page;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
    @SerializedName("adv")
    public ArrayList<HomeMenu> adv;
    @SerializedName("deal_list")
    public ArrayList<ProductObj> deal_list;
    @SerializedName("shop_type")
    public String shop_type;


    /**
     * Getters return the stored lists themselves, so a caller that edits one changes this object.
     */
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

    /**
     * shop_type is kept as the raw JSON string; its values are not checked here.
     */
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
