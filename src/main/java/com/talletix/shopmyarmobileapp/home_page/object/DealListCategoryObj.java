/*
 * Gson model for a deal list category: id and name, an icon image, and the icon background colour
 * and font as given by the server. It is Serializable for Bundle or Intent use.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealListCategoryObj implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * m_iconbgcolor and m_iconfont are kept as raw strings; this class does not parse or check
     * them, so any format rules belong to the code that reads them.
     */
    @SerializedName("m_iconbgcolor")
    public String m_iconbgcolor;
    @SerializedName("app_icon_img")
    public String app_icon_img;
    @SerializedName("m_iconfont")
    public String m_iconfont;

    public String getApp_icon_img() {
        return app_icon_img;
    }

    public String getId() {
        return id;
    }

    public String getM_iconbgcolor() {
        return m_iconbgcolor;
    }

    public String getM_iconfont() {
        return m_iconfont;
    }

    public String getName() {
        return name;
    }

    public void setApp_icon_img(String app_icon_img) {
        this.app_icon_img = app_icon_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setM_iconbgcolor(String m_iconbgcolor) {
        this.m_iconbgcolor = m_iconbgcolor;
    }

    public void setM_iconfont(String m_iconfont) {
        this.m_iconfont = m_iconfont;
    }

    public void setName(String name) {
        this.name = name;
    }
}
