/*
 * Gson-mapped, Serializable wrapper for the JSON "goods_list" array, with each element parsed into
 * a ProductObj.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.io.Serializable;
import java.util.ArrayList;

public class WishResponseObj implements Serializable
{
    @SerializedName("goods_list")
    public ArrayList<ProductObj> goods_list;

    public WishResponseObj()
    {
    }

    /**
     * Returns the live list, not a copy; it is null if the response had no "goods_list".
     */
    public ArrayList<ProductObj> getGoods_list()
    {
        return goods_list;
    }

    public void setGoods_list(ArrayList<ProductObj> goods_list)
    {
        this.goods_list = goods_list;
    }
}
