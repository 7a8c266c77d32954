/*
 * Wraps the region_list array of a JSON reply as a list of AddressRegionObj. Gson leaves it null
 * when the key is missing.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressRegionObjList implements Serializable{

    @SerializedName("region_list")
    public ArrayList<AddressRegionObj> region_list;

    public ArrayList<AddressRegionObj> getRegion_list() {
        return region_list;
    }

    public void setRegion_list(ArrayList<AddressRegionObj> region_list) {
        this.region_list = region_list;
    }
}
