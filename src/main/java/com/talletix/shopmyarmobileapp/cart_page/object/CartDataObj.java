/*
 * One cart group, read by Gson, with an id, a supplier name, a subtotal, its list of items and a
 * checked flag. Only id carries SerializedName; Gson binds the other fields by their own names.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CartDataObj implements Serializable {
    @SerializedName("id")
    public String id;
    /**
     * getChecked and isChecked both return this field, and setChecked writes it. Either getter
     * sees the same value.
     */
    public boolean isChecked;
    public ArrayList<CartDataItemObj> list;
    public String supplier_name;
    /**
     * Stored as given; it is not summed from the items in list.
     */
    public double total_price;

    public boolean getChecked() {
        return isChecked;
    }

    public String getId() {
        return id;
    }

    public ArrayList<CartDataItemObj> getList() {
        return list;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public double getTotal_price() {
        return total_price;
    }



    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(ArrayList<CartDataItemObj> list) {
        this.list = list;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }


    public boolean isChecked() {
        return isChecked;
    }
}
