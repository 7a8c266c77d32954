/*
 * Holds one reviewable order item. Gson fills deal_icon and id from the response. rating and
 * editTextValue carry the user's input: the review adapter's listeners write them, and
 * createReview reads them.
 */
package com.talletix.shopmyarmobileapp.center_page.Order.ReviewForm;

import com.google.gson.annotations.SerializedName;

public class ReviewItemObj {
    public ReviewItemObj() {
    }

    /**
     * Starts at 0, which is submitted as the score for a row whose rating bar is never touched.
     */
    public int rating ;
    public String editTextValue;

    @SerializedName("deal_icon")
    public String deal_icon;

    @SerializedName("id")
    public String id;

    public String getDeal_icon() {
        return deal_icon;
    }

    public void setDeal_icon(String deal_icon) {
        this.deal_icon = deal_icon;
    }

    public String getId() {
        return id;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEditTextValue() {
        return editTextValue;
    }

    public void setEditTextValue(String editTextValue) {
        this.editTextValue = editTextValue;
    }



}
