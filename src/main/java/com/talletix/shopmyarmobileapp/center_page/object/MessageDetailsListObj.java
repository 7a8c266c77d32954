/*
 * Pairs paging details with the list of MessageDetailsObj entries for that page. Gson fills both
 * from the page and data keys and leaves either null if its key is absent.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.category_page.object.PageObj;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageDetailsListObj implements Serializable {

    @SerializedName("page")
    public PageObj page;
    @SerializedName("data")
    public ArrayList<MessageDetailsObj> data;

    public ArrayList<MessageDetailsObj> getData() {
        return data;
    }

    public PageObj getPage() {
        return page;
    }

    public void setData(ArrayList<MessageDetailsObj> data) {
        this.data = data;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }
}
