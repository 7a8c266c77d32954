/*
 * Serializable Gson model of one message's title, content and create_time. All three are kept as
 * raw strings, and the time is not parsed here, so any date formatting is left to whatever
 * displays it.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageDetailsObj implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("create_time")
    public String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
