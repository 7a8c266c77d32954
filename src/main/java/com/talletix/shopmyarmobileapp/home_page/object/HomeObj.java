/*
 * Holds the parsed body of a home-page response. Gson fills each public field from the JSON key
 * named in its @SerializedName, and the getters and setters read and write those same fields. Most
 * content arrives as lists of banner, menu, article and deal-category objects, plus four separate
 * collection slots, one header menu item, a string and an int. Keys absent from the response leave
 * list and object fields null and user_login_status at 0, so callers check before iterating.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Unlike most sibling response classes this one does not implement Serializable, so writing an
 * instance through Java serialization throws NotSerializableException.
 */
public class HomeObj {
    @SerializedName("brand_banner")
    public ArrayList<BrandBannerObj> brand_banner;
    @SerializedName("advs")
    public ArrayList<HomeMenu> advs;
    @SerializedName("article")
    public ArrayList<AnnounceObj> article;
    @SerializedName("header_img")
    public HomeMenu header_img;
    @SerializedName("small_camp_advs")
    public String small_camp_advs;
    @SerializedName("user_login_status")
    public int user_login_status;

    /**
     * The four collection slots are separate fields rather than a list, so each maps to its own
     * fixed key. Gson skips unknown keys by default, so a collection_5 key would be dropped unless
     * a field is added for it.
     */
    @SerializedName("collection_1")
    public CollectionObj collection_1;
    @SerializedName("collection_2")
    public CollectionObj collection_2;
    @SerializedName("collection_3")
    public CollectionObj collection_3;
    @SerializedName("collection_4")
    public CollectionObj collection_4;

    @SerializedName("feature_banner")
    public ArrayList<BrandBannerObj> feature_banner;
    @SerializedName("feature_slider")
    public ArrayList<BrandBannerObj> feature_slider;
    @SerializedName("deal_list")
    public ArrayList<DealListCategoryObj> deal_list;

    /**
     * Getters hand back the stored list reference itself, so adding to or clearing the returned
     * list changes this object's content.
     */
    public ArrayList<BrandBannerObj> getFeature_slider() {
        return feature_slider;
    }

    public void setFeature_slider(ArrayList<BrandBannerObj> feature_slider) {
        this.feature_slider = feature_slider;
    }

    public CollectionObj getCollection_1() {
        return collection_1;
    }

    public void setCollection_1(CollectionObj collection_1) {
        this.collection_1 = collection_1;
    }

    public CollectionObj getCollection_2() {
        return collection_2;
    }

    public void setCollection_2(CollectionObj collection_2) {
        this.collection_2 = collection_2;
    }

    public CollectionObj getCollection_3() {
        return collection_3;
    }

    public void setCollection_3(CollectionObj collection_3) {
        this.collection_3 = collection_3;
    }

    public CollectionObj getCollection_4() {
        return collection_4;
    }

    public void setCollection_4(CollectionObj collection_4) {
        this.collection_4 = collection_4;
    }

    public ArrayList<DealListCategoryObj> getDeal_list() {
        return deal_list;
    }

    public void setDeal_list(ArrayList<DealListCategoryObj> deal_list) {
        this.deal_list = deal_list;
    }

    public ArrayList<BrandBannerObj> getFeature_banner() {
        return feature_banner;
    }

    public void setFeature_banner(ArrayList<BrandBannerObj> feature_banner) {
        this.feature_banner = feature_banner;
    }

    public ArrayList<BrandBannerObj> getBrand_banner() {
        return brand_banner;
    }

    public void setBrand_banner(ArrayList<BrandBannerObj> brand_banner) {
        this.brand_banner = brand_banner;
    }

    public ArrayList<HomeMenu> getAdvs() {
        return advs;
    }

    public void setAdvs(ArrayList<HomeMenu> advs) {
        this.advs = advs;
    }

    public ArrayList<AnnounceObj> getArticle() {
        return article;
    }

    public void setArticle(ArrayList<AnnounceObj> article) {
        this.article = article;
    }

    public HomeMenu getHeader_img() {
        return header_img;
    }

    public void setHeader_img(HomeMenu header_img) {
        this.header_img = header_img;
    }

    public String getSmall_camp_advs() {
        return small_camp_advs;
    }

    public void setSmall_camp_advs(String small_camp_advs) {
        this.small_camp_advs = small_camp_advs;
    }

    public int getUser_login_status() {
        return user_login_status;
    }

    public void setUser_login_status(int user_login_status) {
        this.user_login_status = user_login_status;
    }
}
