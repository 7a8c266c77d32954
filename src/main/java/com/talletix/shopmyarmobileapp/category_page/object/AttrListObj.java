/*
 * Gson target for one option inside an attribute group. It holds attr_id, an is_checked flag, a
 * name and its own id, all as strings read directly from JSON. It is Serializable so a list of
 * options can travel inside a Bundle with its parent group.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttrListObj implements Serializable {
    @SerializedName("attr_id")
    public String attr_id;
    /**
     * This flag is a string, unlike the int is_selection on AttrDetailObj, so a check must compare
     * text values.
     */
    @SerializedName("is_checked")
    public String is_checked;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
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
