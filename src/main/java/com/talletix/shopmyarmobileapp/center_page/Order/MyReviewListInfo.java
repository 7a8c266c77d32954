/*
 * Gson model for the review-list reply: the JSON item array maps to a list of ReviewItemObj, which
 * stays null when the reply has no such array.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReviewListInfo implements Serializable {
    @SerializedName("item")
    public ArrayList<ReviewItemObj> item;

    public ArrayList<ReviewItemObj> getItem(){
        return item;
    }

    public void setItem(ArrayList<ReviewItemObj> item){
        this.item = item;
    }
}
