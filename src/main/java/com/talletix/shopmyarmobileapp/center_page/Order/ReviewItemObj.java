/*
 * Gson model for a review entry. Each field is bound to its JSON key by @SerializedName and
 * exposed through plain getters and setters. Every value, create_time included, is kept as the
 * string that was parsed. It shares its simple name with the review form's ReviewItemObj in a
 * sibling package, so the imports decide which class is used.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

public class ReviewItemObj {

    @SerializedName("data_id")
    public String data_id;
    @SerializedName("content")
    public String content;
    @SerializedName("name")
    public String name;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("deal_icon")
    public String deal_icon;
    @SerializedName("campaign_ref")
    public String campaign_ref;

    /**
     * Leaves every field null until Gson or a setter fills it.
     */
    public ReviewItemObj() {
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getDeal_icon() {
        return deal_icon;
    }

    public void setDeal_icon(String deal_icon) {
        this.deal_icon = deal_icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCampaign_ref() {
        return campaign_ref;
    }

    public void setCampaign_ref(String campaign_ref) {
        this.campaign_ref = campaign_ref;
    }
}
