/*
 * Holds one product's detail record as Gson maps it from a JSON response. Each field is filled
 * from the key named in its @SerializedName, and nested keys become other types in this package:
 * for example, review becomes a RatingObj whose list holds RatingDetailObj entries and whose
 * supplier_info holds a SupplierInfo. Being Serializable, a whole DetailObj with its lists and
 * nested objects can be written by Java serialization, but that only succeeds when every non-null
 * nested object's class is itself Serializable. The getters and setters read and write the same
 * public fields that Gson fills.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.category_page.adapter.SupplierLocationData;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailObj implements Serializable {
    /**
     * Elements are SupplierLocationData from the adapter package. The list is null, not empty,
     * when the key is absent, so check for null before iterating.
     */
    @SerializedName("supplier_location_list")
    public ArrayList<SupplierLocationData> supplier_location_list;

    /**
     * Declared as a String, so Gson accepts only a JSON string or null under this key. A nested
     * JSON object here makes Gson throw a JsonSyntaxException, and any structure inside the text
     * must be parsed by whoever reads it.
     */
    @SerializedName("deal_attr_stock_json")
    public String deal_attr_stock_json;

    @SerializedName("location_id")
    public String location_id;
    @SerializedName("brand_id")
    public String brand_id;
    @SerializedName("main_brand_id")
    public String main_brand_id;
    /**
     * buy_count, max_bought and the user_min_bought/user_max_bought bounds are Strings, not
     * numbers. Gson stores a JSON number here as its text, so 5 arrives as "5" and must be parsed
     * before any arithmetic or comparison.
     */
    @SerializedName("buy_count")
    public String buy_count;
    @SerializedName("max_bought")
    public String max_bought;
    @SerializedName("store_image")
    public String store_image;

    @SerializedName("brand_name")
    public String brand_name;
    @SerializedName("phone_description")
    public String phone_description;
    /**
     * Primitive int, so Gson leaves it at 0 when the key is missing or null, which can't be told
     * apart from a real 0. WishListResponseObj carries an is_collect of the same type.
     */
    @SerializedName("is_collect")
    public int is_collect;
    @SerializedName("campaign_ref")
    public String campaign_ref;
    @SerializedName("can_buy")
    public String can_buy;
    @SerializedName("user_min_bought")
    public String user_min_bought;
    @SerializedName("user_max_bought")
    public String user_max_bought;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("notes")
    public String notes;
    @SerializedName("product_detail_tab")
    public ArrayList<ProductDetailTabObj> product_detail_tab;
    /**
     * Both prices are primitive doubles that default to 0.0 when absent, and Gson also accepts a
     * quoted number such as "12.5". Being binary doubles, sums can pick up rounding: 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    @SerializedName("current_price")
    public double current_price;
    @SerializedName("origin_price")
    public double origin_price;

    @SerializedName("icon")
    public String icon;
    @SerializedName("f_icon_middle")
    public String f_icon_middle;
    @SerializedName("deal_attr")
    public ArrayList<AttrDetailObj> deal_attr;
    /**
     * Nested review block, built by Gson from the same response, or null when the key is absent.
     */
    @SerializedName("review")
    public RatingObj review;
    @SerializedName("share_url")
    public String share_url;
    @SerializedName("description")
    public String description;
    /**
     * Kept in the order of the JSON array. An empty array yields an empty list, while a missing
     * key leaves the field null.
     */
    @SerializedName("f_images")
    public ArrayList<String> f_images;
    @SerializedName("video")
    public String video;

    @SerializedName("deal_tags")
    public ArrayList<DetailTagsSecondObj> deal_tags;

    @SerializedName("promotes_list")
    public ArrayList<PromoteObj> promotes_list;

    /**
     * No-argument constructor that Gson can call before it assigns fields by reflection. Until
     * then, fields hold Java defaults (null, 0, 0.0).
     */
    public DetailObj() {
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object. Every list getter here behaves the same way.
     */
    public ArrayList<SupplierLocationData> getSupplier_location_list() {
        return supplier_location_list;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here.
     */
    public void setSupplier_location_list(ArrayList<SupplierLocationData> supplier_location_list) {
        this.supplier_location_list = supplier_location_list;
    }

    public String getDeal_attr_stock_json() {
        return deal_attr_stock_json;
    }

    public void setDeal_attr_stock_json(String deal_attr_stock_json) {
        this.deal_attr_stock_json = deal_attr_stock_json;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getMain_brand_id() {
        return main_brand_id;
    }

    public void setMain_brand_id(String main_brand_id) {
        this.main_brand_id = main_brand_id;
    }

    public String getCampaign_ref() {
        return campaign_ref;
    }

    public void setCampaign_ref(String campaign_ref) {
        this.campaign_ref = campaign_ref;
    }

    public String getCan_buy() {
        return can_buy;
    }

    public void setCan_buy(String can_buy) {
        this.can_buy = can_buy;
    }

    public String getUser_min_bought() {
        return user_min_bought;
    }

    public void setUser_min_bought(String user_min_bought) {
        this.user_min_bought = user_min_bought;
    }

    public String getUser_max_bought() {
        return user_max_bought;
    }

    public void setUser_max_bought(String user_max_bought) {
        this.user_max_bought = user_max_bought;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public ArrayList<PromoteObj> getPromotes_list() {
        return promotes_list;
    }

    public void setPromotes_list(ArrayList<PromoteObj> promotes_list) {
        this.promotes_list = promotes_list;
    }

    public String getPhone_description() {
        return phone_description;
    }

    public void setPhone_description(String phone_description) {
        this.phone_description = phone_description;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getStore_image() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getMax_bought() {
        return max_bought;
    }

    public void setMax_bought(String max_bought) {
        this.max_bought = max_bought;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public ArrayList<ProductDetailTabObj> getProduct_detail_tab() {
        return product_detail_tab;
    }

    public void setProduct_detail_tab(ArrayList<ProductDetailTabObj> product_detail_tab) {
        this.product_detail_tab = product_detail_tab;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getF_icon_middle() {
        return f_icon_middle;
    }

    public void setF_icon_middle(String f_icon_middle) {
        this.f_icon_middle = f_icon_middle;
    }

    public ArrayList<AttrDetailObj> getDeal_attr() {
        return deal_attr;
    }

    public void setDeal_attr(ArrayList<AttrDetailObj> deal_attr) {
        this.deal_attr = deal_attr;
    }

    public RatingObj getReview() {
        return review;
    }

    public void setReview(RatingObj review) {
        this.review = review;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getF_images() {
        return f_images;
    }

    public void setF_images(ArrayList<String> f_images) {
        this.f_images = f_images;
    }

    public ArrayList<DetailTagsSecondObj> getDeal_tags() {
        return deal_tags;
    }

    public void setDeal_tags(ArrayList<DetailTagsSecondObj> deal_tags) {
        this.deal_tags = deal_tags;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
