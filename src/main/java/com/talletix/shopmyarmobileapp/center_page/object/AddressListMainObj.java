/*
 * Wraps a status code and a list of address entries, as decoded from JSON by Gson.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressListMainObj implements Serializable {
    @SerializedName("status")
    public int status;
    public ArrayList<AddressListObj> consignee_list;

    public ArrayList<AddressListObj> getConsignee_list() {
        return consignee_list;
    }

    public int getStatus() {
        return status;
    }

    public void setConsignee_list(ArrayList<AddressListObj> consignee_list) {
        this.consignee_list = consignee_list;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
