/*
 * Gson-mapped pair of strings from the JSON keys value and variable; both stay null when a key is
 * missing from the reply.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitFeeInfo implements Serializable {
    @SerializedName("value")
    public String value;
    @SerializedName("variable")
    public String variable;

    public String getValue() {
        return value;
    }

    public String getVariable() {
        return variable;
    }
}
