/*
 * Holds one selectable filter option, an id and a display name that Gson fills from JSON. It also
 * holds a string flag that the flexbox adapters set to "1" or "0" while binding, to mark the
 * option matching the saved filter id.
 */
package com.talletix.shopmyarmobileapp.category_page.filter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandListInfo implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * This field has no annotation, so Gson maps it by its own field name. It is a string flag,
     * not a boolean.
     */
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
