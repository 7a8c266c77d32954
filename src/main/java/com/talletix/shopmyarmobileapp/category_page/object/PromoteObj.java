/*
 * Gson target holding a single content string, null when the key is absent.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromoteObj implements Serializable {
    @SerializedName("content")
    public String content;

    public String getContent() {
        return content;
    }
}
