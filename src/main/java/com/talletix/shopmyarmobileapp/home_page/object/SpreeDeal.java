package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;

public class SpreeDeal implements Serializable {
    @b_2("flash_advs")
    public String flash_advs;
    @b_2("flash_deal_list")
    public FlashSaleObj flash_deal_list;
    @b_2("status")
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
