/*
 * Gson model of a delivery contact with consignee, full address and mobile, each a string read
 * from the JSON key of the same name and null when absent. CartSubmitInfo holds one instance under
 * consignee_info.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

public class ConsigneeInfo 
{
    @SerializedName("consignee")
    public String consignee;
    @SerializedName("full_address")
    public String full_address;
    @SerializedName("mobile")
    public String mobile;

    public String getConsignee() {
        return consignee;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
