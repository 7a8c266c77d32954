package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import java.util.ArrayList;

public class CategoryList {
    @b_2("name")
    public String name;
    @b_2("id")
    public String id;
    @b_2("app_icon_img")
    public String app_icon_img;
    @b_2("cate_img")
    public String cate_img;
    @b_2("bcate_type")
    public ArrayList<CategoryProduct> bcate_type;
    @b_2("iconfont")
    public String iconfont;
    @b_2("iconbgcolor")
    public String iconbgcolor;
    @b_2("iconcolor")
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
