/*
 * Gson model of one fee row, holding a name, a symbol and a value. Each instance is a single entry
 * of CartConfirmObj.feeinfo.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

public class FeeInfoArray 
{
    @SerializedName("name")
    public String name;
    @SerializedName("symbol")
    public int symbol;
    @SerializedName("value")
    public int value;

    public String getName() {
        return name;
    }

    public int getSymbol() {
        return symbol;
    }

    public int getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(int symbol) {
        this.symbol = symbol;
    }

    /**
     * Unlike the other setters, this one returns the value it stored, so setValue(5) returns 5.
     */
    public int setValue(int value) {
        this.value = value;
        return value;
    }
}
