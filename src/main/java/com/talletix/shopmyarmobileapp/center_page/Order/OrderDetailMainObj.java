/*
 * Gson target whose JSON key "item" fills one Item, read back through getItem.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

public class OrderDetailMainObj {
    @SerializedName("item")
    public Item item;

    public Item getItem() {
        return item;
    }
}
