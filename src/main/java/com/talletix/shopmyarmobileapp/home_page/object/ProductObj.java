/*
 * Describes one product as sent by the server. Gson fills each annotated public field from its
 * JSON key, and the getters and setters wrap the same fields. Both prices are doubles and discount
 * is an int, while the rating, buy count and flash-sale price stay strings. A nested ItemType
 * value, not tied to an annotated key, lets code mark each product with one of two enum constants.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field makes instances serialized earlier fail to read back.
 */
public class ProductObj implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("sub_name")
    public String sub_name;
    @SerializedName("f_icon")
    public String f_icon;
    @SerializedName("icon")
    public String icon;
    /**
     * avg_point, buy_count and flashsale_price are strings; Gson also accepts a JSON number here
     * and stores its text, so arithmetic needs parsing first, for example
     * Double.parseDouble("4.5") gives 4.5.
     */
    @SerializedName("avg_point")
    public String avg_point;
    /**
     * An int: a JSON value of 12 or "12" is accepted, while one with a fraction such as 12.5 makes
     * the parse fail.
     */
    @SerializedName("discount")
    public int discount;
    @SerializedName("buy_count")
    public String buy_count;
    @SerializedName("share_url")
    public String share_url;
    @SerializedName("supplier_id")
    public String supplier_id;
    @SerializedName("flashsale_price")
    public String flashsale_price;
    @SerializedName("campaign_ref")
    public String campaign_ref;
    @SerializedName("app_url")
    public String app_url;
    /**
     * Both prices are doubles, so 199000 or 19.99 parse directly. An absent key leaves 0.0, which
     * cannot be told apart from a real zero price.
     */
    @SerializedName("current_price")
    public double current_price;
    @SerializedName("origin_price")
    public double origin_price;
    @SerializedName("shop_type")
    public String shop_type;
    /**
     * A JSON array becomes an ArrayList and an empty array an empty list, while an absent key or
     * JSON null leaves the field null.
     */
    @SerializedName("deal_tags")
    public ArrayList<DealTag> deal_tags;
    @SerializedName("f_icon_v1")
    public String f_icon_v1;
    @SerializedName("icon_v1")
    public String icon_v1;

    @SerializedName("url")
    public String url;

    @SerializedName("location_id")
    public String location_id;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getF_icon_v1() {
        return f_icon_v1;
    }

    public void setF_icon_v1(String f_icon_v1) {
        this.f_icon_v1 = f_icon_v1;
    }

    public String getIcon_v1() {
        return icon_v1;
    }

    public void setIcon_v1(String icon_v1) {
        this.icon_v1 = icon_v1;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this product's tags.
     */
    public ArrayList<DealTag> getDeal_tags() {
        return deal_tags;
    }

    public void setDeal_tags(ArrayList<DealTag> deal_tags) {
        this.deal_tags = deal_tags;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getCampaign_ref() {
        return campaign_ref;
    }

    public void setCampaign_ref(String campaign_ref) {
        this.campaign_ref = campaign_ref;
    }

    public String getFlashsale_price() {
        return flashsale_price;
    }

    public void setFlashsale_price(String flashsale_price) {
        this.flashsale_price = flashsale_price;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ItemType type;


    /**
     * Gson matches enum values by constant name, so only the exact strings ONE_ITEM or TWO_ITEM
     * map, and any other string yields null.
     */
    public enum ItemType {
        ONE_ITEM,
        TWO_ITEM
    }
    public String getF_icon() {
        return f_icon;
    }

    public void setF_icon(String f_icon) {
        this.f_icon = f_icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAvg_point() {
        return avg_point;
    }

    public void setAvg_point(String avg_point) {
        this.avg_point = avg_point;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ItemType getType() { return type; }

    public void setType(ItemType type) { this.type = type; }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
