package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionObj implements Serializable {

    @b_2("item")
    public ArrayList<ProductObj> item;

    @b_2("item_count")
    public int item_count;

    @b_2("id")
    public String id;

    @b_2("title")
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
