/*
 * Gson target for one attribute group: a name, an id, an int is_selection flag and the group's
 * options as a list of AttrListObj. The type is Serializable, so it can be passed whole inside a
 * Bundle or Intent, provided its nested options are Serializable too; AttrListObj is.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AttrDetailObj implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
    /**
     * This is an int rather than a string flag. It reads 0 when the JSON key is absent.
     */
    @SerializedName("is_selection")
    public int is_selection;

    /**
     * This list is null, not empty, when the JSON lacks attr_list, because Gson sets no default.
     */
    @SerializedName("attr_list")
    public ArrayList<AttrListObj> attr_list;

    public ArrayList<AttrListObj> getAttr_list() {
        return attr_list;
    }

    public void setAttr_list(ArrayList<AttrListObj> attr_list) {
        this.attr_list = attr_list;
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

    public int getIs_selection() {
        return is_selection;
    }

    public void setIs_selection(int is_selection) {
        this.is_selection = is_selection;
    }
}
