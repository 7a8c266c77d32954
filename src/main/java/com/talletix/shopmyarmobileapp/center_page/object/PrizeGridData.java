/*
 * Gson-mapped, Serializable wrapper for the JSON "items" array, parsed into a list of
 * PrizeItemObj.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrizeGridData  implements Serializable
{
    @SerializedName("items")
    public ArrayList<PrizeItemObj> items;

    public PrizeGridData()
    {
    }

    /**
     * Returns the stored list itself, not a copy; it is null when the JSON had no "items".
     */
    public ArrayList<PrizeItemObj> getItems()
    {
        return items;
    }

    public void setItems(ArrayList<PrizeItemObj> items)
    {
        this.items = items;
    }
}
