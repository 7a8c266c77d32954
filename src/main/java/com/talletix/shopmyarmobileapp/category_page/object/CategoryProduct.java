/*
 * Gson-mapped category entry: id, name, an image URL in cate_img, app_url, cate_id and an integer
 * count. The explicit no-argument constructor lets code create it empty and fill it through
 * setters, as Gson does from JSON. app_url, cate_id and count have setters only, so they are read
 * straight from the public fields.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryProduct implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("cate_img")
    public String cate_img;
    @SerializedName("app_url")
    public String app_url;
    @SerializedName("cate_id")
    public String cate_id;
    @SerializedName("count")
    public int count;

    public CategoryProduct() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCate_img() {
        return cate_img;
    }

    public void setCate_img(String cate_img) {
        this.cate_img = cate_img;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
