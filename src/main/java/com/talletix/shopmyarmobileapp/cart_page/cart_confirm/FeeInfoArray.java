package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import c.k.d.b0.b_2;

public class FeeInfoArray 
{
    @b_2("name")
    public String name;
    @b_2("symbol")
    public int symbol;
    @b_2("value")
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

    public int setValue(int value) {
        this.value = value;
        return value;
    }
}
