/*
 * Gson model for one deal in a collection detail list. It holds name, icon, id and campaign_ref
 * strings, a list of DealTag, rating and sales values, and int prices and discount. It is
 * Serializable so a deal can be passed in a Bundle or Intent.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionDetailDealListObj implements Serializable {

    /**
     * Null when the JSON has no deal_tags key; the getter returns the list itself.
     */
    @SerializedName("deal_tags")
    public ArrayList<DealTag> deal_tags;
    /**
     * Gson fills the int fields from JSON numbers and leaves 0 when a key is missing. A fraction
     * such as 12.5 makes parsing fail instead of rounding.
     */
    @SerializedName("current_price")
    public int current_price;
    /**
     * avg_point and buy_count stay as strings, so any numeric use needs parsing by the caller.
     */
    @SerializedName("avg_point")
    public String avg_point;
    @SerializedName("buy_count")
    public String buy_count;
    @SerializedName("shop_type")
    public String shop_type;
    /**
     * origin_price, current_price and discount are stored separately; nothing here derives one
     * from another.
     */
    @SerializedName("origin_price")
    public int origin_price;
    @SerializedName("discount")
    public int discount;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public String id;
    @SerializedName("campaign_ref")
    public String campaign_ref;

    public String getAvg_point() {
        return avg_point;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public String getCampaign_ref() {
        return campaign_ref;
    }

    public int getCurrent_price() {
        return current_price;
    }

    public ArrayList<DealTag> getDeal_tags() {
        return deal_tags;
    }

    public int getDiscount() {
        return discount;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrigin_price() {
        return origin_price;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setAvg_point(String avg_point) {
        this.avg_point = avg_point;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public void setCampaign_ref(String campaign_ref) {
        this.campaign_ref = campaign_ref;
    }

    public void setCurrent_price(int current_price) {
        this.current_price = current_price;
    }

    public void setDeal_tags(ArrayList<DealTag> deal_tags) {
        this.deal_tags = deal_tags;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin_price(int origin_price) {
        this.origin_price = origin_price;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }
}
