package com.talletix.shopmyarmobileapp.center_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.home_page.object.ProductObj;

import java.io.Serializable;
import java.util.ArrayList;

public class WishResponseObj implements Serializable
{
    @b_2("goods_list")
    public ArrayList<ProductObj> goods_list;

    public WishResponseObj()
    {
    }

    public ArrayList<ProductObj> getGoods_list()
    {
        return goods_list;
    }

    public void setGoods_list(ArrayList<ProductObj> goods_list)
    {
        this.goods_list = goods_list;
    }
}
