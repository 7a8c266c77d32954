/*
 * Gson target for one category entry. It holds a name, an id, two image strings (app_icon_img and
 * cate_img), an icon font string, two colour strings and a nested bcate_type list of
 * CategoryProduct. Every value is stored exactly as received from JSON. Nothing here parses
 * colours or builds image paths, so code using these fields must handle null and malformed values
 * itself.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryList {
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
    @SerializedName("app_icon_img")
    public String app_icon_img;
    @SerializedName("cate_img")
    public String cate_img;
    /**
     * This nested list is null when the JSON key is missing. Callers iterating over it need a null
     * check.
     */
    @SerializedName("bcate_type")
    public ArrayList<CategoryProduct> bcate_type;
    @SerializedName("iconfont")
    public String iconfont;
    /**
     * The background and foreground colours are plain strings. Turning them into colour ints, for
     * example with Color.parseColor, throws on a value it cannot parse.
     */
    @SerializedName("iconbgcolor")
    public String iconbgcolor;
    @SerializedName("iconcolor")
    public String iconcolor;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_icon_img() {
        return app_icon_img;
    }

    public void setApp_icon_img(String app_icon_img) {
        this.app_icon_img = app_icon_img;
    }

    public String getCate_img() {
        return cate_img;
    }

    public void setCate_img(String cate_img) {
        this.cate_img = cate_img;
    }

    public ArrayList<CategoryProduct> getBcate_type() {
        return bcate_type;
    }

    public void setBcate_type(ArrayList<CategoryProduct> bcate_type) {
        this.bcate_type = bcate_type;
    }

    public String getIconfont() {
        return iconfont;
    }

    public void setIconfont(String iconfont) {
        this.iconfont = iconfont;
    }

    public String getIconbgcolor() {
        return iconbgcolor;
    }

    public void setIconbgcolor(String iconbgcolor) {
        this.iconbgcolor = iconbgcolor;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }
}
