/*
 * Maps four JSON keys (id, code, shop_cate_id, adv_id) onto String fields through Gson, with
 * matching getters and setters. An absent key leaves its field null.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterAdv implements Serializable {
    @SerializedName("id")
    public String id;
    /**
     * Values stay Strings, so a numeric JSON value such as 7 is stored as "7", and comparisons
     * need equals rather than ==.
     */
    @SerializedName("code")
    public String code;
    @SerializedName("shop_cate_id")
    public String shop_cate_id;
    @SerializedName("adv_id")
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
