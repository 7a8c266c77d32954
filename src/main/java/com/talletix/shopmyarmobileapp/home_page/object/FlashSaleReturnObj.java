/*
 * Gson model for the flash sale response: a banner string and a list of campaigns under
 * flash_deal_Items.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FlashSaleReturnObj implements Serializable {

    @SerializedName("flashsales_banner")
    public String flashsales_banner;
    /**
     * Each element is one campaign with its own item list, status and timing; the list is null
     * when the key is missing.
     */
    @SerializedName("flash_deal_Items")
    public ArrayList<FlashSaleReturnCampObj> flash_deal_Items;

    public ArrayList<FlashSaleReturnCampObj> getFlash_deal_Items() {
        return flash_deal_Items;
    }

    public String getFlashsales_banner() {
        return flashsales_banner;
    }

    public void setFlash_deal_Items(ArrayList<FlashSaleReturnCampObj> flash_deal_Items) {
        this.flash_deal_Items = flash_deal_Items;
    }

    public void setFlashsales_banner(String flashsales_banner) {
        this.flashsales_banner = flashsales_banner;
    }
}
