package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;

public class FilterAdv implements Serializable {
    @b_2("id")
    public String id;
    @b_2("code")
    public String code;
    @b_2("shop_cate_id")
    public String shop_cate_id;
    @b_2("adv_id")
    public String adv_id;

    public FilterAdv() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShop_cate_id() {
        return shop_cate_id;
    }

    public void setShop_cate_id(String shop_cate_id) {
        this.shop_cate_id = shop_cate_id;
    }

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }
}
