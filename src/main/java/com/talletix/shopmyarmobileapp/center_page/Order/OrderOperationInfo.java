/*
 * Serializable Gson model holding a single name string from the JSON key "name", which can be read
 * and also replaced after parsing.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderOperationInfo implements Serializable {
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
