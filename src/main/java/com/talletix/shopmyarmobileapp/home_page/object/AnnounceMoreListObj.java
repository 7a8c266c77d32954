/*
 * Gson model holding the "list" array of AnnounceObj entries. It is Serializable so it can go into
 * a Bundle or Intent.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnounceMoreListObj implements Serializable {

    @SerializedName("list")
    public ArrayList<AnnounceObj> list;

    public ArrayList<AnnounceObj> getList() {
        return list;
    }

    public void setList(ArrayList<AnnounceObj> list) {
        this.list = list;
    }
}
