/*
 * Gson-mapped payment method with code, id, logo and name, all kept as strings. The setters let
 * code fill or change an entry after parsing. The fields are also public, so they can be read or
 * written directly.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethodInfo implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("id")
    public String id;
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
