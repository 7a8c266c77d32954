/*
 * Holds one entry of a RatingObj's list as Gson maps it from JSON: reviewer name and avatar,
 * content, reply content, point, dates and an image list. Every field except point_percent is a
 * String or a list of Strings, so values pass through as received, with no parsing done here.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingDetailObj implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("user_avatar")
    public String user_avatar;
    @SerializedName("content")
    public String content;
    @SerializedName("reply_content")
    public String reply_content;
    /**
     * point is text while point_percent is an int. They come from separate keys and nothing here
     * keeps them consistent, so a point of "4" can arrive with whatever percent the JSON holds.
     */
    @SerializedName("point")
    public String point;
    /**
     * Primitive int, left at 0 when the key is missing or null, which reads the same as a real
     * zero percent.
     */
    @SerializedName("point_percent")
    public int point_percent;
    /**
     * Both date fields stay Strings exactly as in the JSON. Nothing here parses or checks their
     * format.
     */
    @SerializedName("format_show_date")
    public String format_show_date;
    @SerializedName("create_time")
    public String create_time;
    /**
     * Null when the key is absent and empty for an empty JSON array. The getter hands back this
     * same list.
     */
    @SerializedName("images")
    public ArrayList<String> images;
    @SerializedName("user_name")
    public String user_name;

    public RatingDetailObj() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getPoint_percent() {
        return point_percent;
    }

    public void setPoint_percent(int point_percent) {
        this.point_percent = point_percent;
    }

    public String getFormat_show_date() {
        return format_show_date;
    }

    public void setFormat_show_date(String format_show_date) {
        this.format_show_date = format_show_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
