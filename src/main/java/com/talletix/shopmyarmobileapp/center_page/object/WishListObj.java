/*
 * Gson-mapped, Serializable record for one wish-list entry: ids, icon, subtitle, a buy count and
 * two prices, with plain getters and setters over public fields.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WishListObj implements Serializable
{
    /**
     * This is held as a string, unlike the prices, so any arithmetic on it needs parsing first.
     */
    @SerializedName("buy_count")
    public String buy_count;

    @SerializedName("cid")
    public String cid;

    /**
     * Both prices are primitive longs: a missing key leaves 0. A JSON number with a fractional
     * part, such as 12.5, makes the Gson parse fail rather than round, so only whole-number values
     * parse.
     */
    @SerializedName("current_price")
    public long current_price;

    @SerializedName("icon")
    public String icon;

    @SerializedName("id")
    public String id;

    @SerializedName("origin_price")
    public long origin_price;

    @SerializedName("sub_name")
    public String sub_name;

    public WishListObj()
    {
    }

    public String getBuy_count()
    {
        return buy_count;
    }

    public String getCid()
    {
        return cid;
    }

    public long getCurrent_price()
    {
        return current_price;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getId()
    {
        return id;
    }

    public long getOrigin_price()
    {
        return origin_price;
    }

    public String getSub_name()
    {
        return sub_name;
    }

    public void setBuy_count(String buy_count)
    {
        this.buy_count = buy_count;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public void setCurrent_price(long current_price)
    {
        this.current_price = current_price;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOrigin_price(long origin_price)
    {
        this.origin_price = origin_price;
    }

    public void setSub_name(String sub_name)
    {
        this.sub_name = sub_name;
    }
}
