/*
 * Gson-mapped supplier location that carries only a name string.
 */
package com.talletix.shopmyarmobileapp.category_page.adapter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SupplierLocationData implements Serializable {
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }
}
