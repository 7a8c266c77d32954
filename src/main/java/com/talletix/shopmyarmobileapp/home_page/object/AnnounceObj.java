/*
 * Serializable announcement model filled by Gson from "id", "name", "create_time" and "content".
 * The id is kept as a string and create_time is left unparsed, so any sorting or date formatting
 * happens elsewhere. It has getters only, and an absent key reads as null.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnnounceObj implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("content")
    public String content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
