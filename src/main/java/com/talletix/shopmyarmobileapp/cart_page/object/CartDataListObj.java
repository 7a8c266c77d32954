/*
 * Top-level cart reply. cart_list groups the items into CartDataObj entries, youhui_count is kept
 * as text, and total_data holds the summary.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CartDataListObj implements Serializable{
    @SerializedName("cart_list")
    public ArrayList<CartDataObj> cart_list;
    @SerializedName("youhui_count")
    public String youhui_count;
    /**
     * total_data is bound by its field name. CartTotalData is not Serializable, so serializing
     * this object while total_data is non-null throws NotSerializableException.
     */
    public CartTotalData total_data;

    public ArrayList<CartDataObj> getCart_list() {
        return cart_list;
    }

    public CartTotalData getTotal_data() {
        return total_data;
    }

    public void setCart_list(ArrayList<CartDataObj> cart_list) {
        this.cart_list = cart_list;
    }

    public void setTotal_data(CartTotalData total_data) {
        this.total_data = total_data;
    }

    /**
     * Defers to Object, so the result is the class name and hash code, not any field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public void setYouhui_count(String youhui_count) {
        this.youhui_count = youhui_count;
    }

    public String getYouhui_count() {
        return youhui_count;
    }
}
