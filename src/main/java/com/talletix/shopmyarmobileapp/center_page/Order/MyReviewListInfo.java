package com.talletix.shopmyarmobileapp.center_page.Order;

import c.k.d.b0.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReviewListInfo implements Serializable {
    @b_2("item")
    public ArrayList<ReviewItemObj> item;

    public ArrayList<ReviewItemObj> getItem(){
        return item;
    }

    public void setItem(ArrayList<ReviewItemObj> item){
        this.item = item;
    }
}
