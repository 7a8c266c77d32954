/*
 * Holds one message entry decoded by Gson. It carries title and msg_title, content, creation time,
 * type, read and unread markers, an image address, owner and delete markers, ids and a data field.
 * Every field is a String, so times, markers and ids arrive as text and must be parsed or compared
 * as strings by whoever reads them.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageDataObj implements Serializable{
    /**
     * Two titles are kept, title and msg_title, each from its own key. Nothing here prefers one
     * over the other.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * The creation time is raw text; no parsing or time zone is applied.
     */
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("msg_title")
    public String msg_title;
    @SerializedName("type")
    public String type;
    /**
     * is_read and unread come from separate keys, and nothing here keeps them in step.
     */
    @SerializedName("is_read")
    public String is_read;
    @SerializedName("unread")
    public String unread;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("is_delete")
    public String is_delete;
    @SerializedName("data_id")
    public String data_id;
    @SerializedName("id")
    public String id;
    /**
     * A single string, not an object. If the JSON sends an object under this key, Gson fails to
     * read it.
     */
    @SerializedName("data")
    public String data;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getData() {
        return data;
    }

    public String getData_id() {
        return data_id;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUnread() {
        return unread;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
