/*
 * Maps the recommend_data JSON array onto ProductObj entries from the home page package. The list
 * is null if the key is missing, and getRecommend_data returns the stored list itself.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductRecommendObj implements Serializable {
    @SerializedName("recommend_data")
    public ArrayList<ProductObj> recommend_data;

    public ProductRecommendObj() {
    }

    public ArrayList<ProductObj> getRecommend_data() {
        return recommend_data;
    }

    public void setRecommend_data(ArrayList<ProductObj> recommend_data) {
        this.recommend_data = recommend_data;
    }
}
