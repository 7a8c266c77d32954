/*
 * Serializable id-and-name pair that Gson fills from the "id" and "name" keys. Its setters also
 * let code build or change one by hand, and being Serializable it can be put in an Intent extra or
 * Bundle.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressRegionObj implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
