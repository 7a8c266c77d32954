/*
 * Gson model wrapping a single whole-number total_price, held by CartSubmitInfo under total_data;
 * it stays 0 when the key is absent.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

public class TotalData 
{
    @SerializedName("total_price")
    public int total_price;

    public int getTotal_price() 
    {
        return total_price;
    }

    public void setTotal_price(int total_price) 
    {
        this.total_price = total_price;
    }
}
