package com.talletix.shopmyarmobileapp.category_page.filter;

import c.k.d.b0.b_2;

import java.io.Serializable;

public class BrandListInfo implements Serializable {
    @b_2("id")
    public String id;
    @b_2("name")
    public String name;
    public String is_checked;

    public BrandListInfo() {
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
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
}
