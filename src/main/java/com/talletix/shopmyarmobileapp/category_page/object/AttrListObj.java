package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;

public class AttrListObj implements Serializable {
    @b_2("attr_id")
    public String attr_id;
    @b_2("is_checked")
    public String is_checked;
    @b_2("name")
    public String name;
    @b_2("id")
    public String id;

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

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
}
