package com.talletix.shopmyarmobileapp.center_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public class PrizeGridData  implements Serializable
{
    @b_2("items")
    public ArrayList<PrizeItemObj> items;

    public PrizeGridData()
    {
    }

    public ArrayList<PrizeItemObj> getItems()
    {
        return items;
    }

    public void setItems(ArrayList<PrizeItemObj> items)
    {
        this.items = items;
    }
}
