/*
 * Gson-mapped integers page and page_total from a paged reply; either is 0 when its key is
 * missing.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageObj implements Serializable {
    @SerializedName("page")
    public int page;
    @SerializedName("page_total")
    public int page_total;

    public int getPage() {
        return page;
    }

    public int getPage_total() {
        return page_total;
    }
}
