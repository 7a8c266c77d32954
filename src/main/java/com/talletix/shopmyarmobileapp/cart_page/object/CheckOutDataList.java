/*
 * Plain holder for one line: product id, attr and attr_str, quantity and price. It carries no
 * @SerializedName, so any Gson mapping would use the field names themselves as keys. price is a
 * double, unlike the string prices in the reply objects.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

public class CheckOutDataList {
    public String id;
    public String attr;
    public String attr_str;
    public int number;
    public double price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
