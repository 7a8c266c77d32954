/*
 * Serializable prize entry built by hand through its setters. It has no @SerializedName, so any
 * Gson mapping uses the field names id, img and name as they stand.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import java.io.Serializable;

public class PrizeItemObj implements Serializable {
    public String id;
    public String img;
    public String name;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
