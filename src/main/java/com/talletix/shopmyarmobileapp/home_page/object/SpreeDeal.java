/*
 * Wraps a flash-deal response: a string, a nested flash-sale object and an int status. Gson fills
 * each from its annotated key, and getters and setters read or replace them.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpreeDeal implements Serializable {
    @SerializedName("flash_advs")
    public String flash_advs;
    /**
     * Holds one object rather than a list; an absent key leaves it null, so check it before
     * reading its contents.
     */
    @SerializedName("flash_deal_list")
    public FlashSaleObj flash_deal_list;
    @SerializedName("status")
    public int status;

    public String getFlash_advs() {
        return flash_advs;
    }

    public void setFlash_advs(String flash_advs) {
        this.flash_advs = flash_advs;
    }

    public FlashSaleObj getFlash_deal_list() {
        return flash_deal_list;
    }

    public void setFlash_deal_list(FlashSaleObj flash_deal_list) {
        this.flash_deal_list = flash_deal_list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
