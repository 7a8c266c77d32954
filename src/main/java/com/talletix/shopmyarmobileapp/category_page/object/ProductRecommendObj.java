package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductRecommendObj implements Serializable {
    @b_2("recommend_data")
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
