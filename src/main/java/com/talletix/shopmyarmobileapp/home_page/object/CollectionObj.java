/*
 * Gson model for a collection: an id, a title and a ProductObj list under "item", with a separate
 * count.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionObj implements Serializable {

    @SerializedName("item")
    public ArrayList<ProductObj> item;

    /**
     * item_count is stored as sent and is not derived from item, so it can differ from
     * item.size(); it is 0 when the key is missing.
     */
    @SerializedName("item_count")
    public int item_count;

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    public String getId() {
        return id;
    }

    public ArrayList<ProductObj> getItem() {
        return item;
    }

    public int getItem_count() {
        return item_count;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(ArrayList<ProductObj> item) {
        this.item = item;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
