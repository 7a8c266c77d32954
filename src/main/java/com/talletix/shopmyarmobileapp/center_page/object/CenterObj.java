/*
 * Holds a user account record that Gson decodes from a JSON reply. It carries ids and names,
 * group, mobile, avatar, an unread-message value, a session id, and money and score balances. The
 * class is Serializable, so an instance is stored or passed whole, including its user_pwd and
 * sess_id strings.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CenterObj implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("user_name")
    public String user_name;
    /**
     * Kept exactly as the JSON sends it, and serialized like every other field.
     */
    @SerializedName("user_pwd")
    public String user_pwd;
    @SerializedName("user_group")
    public String user_group;
    @SerializedName("mobile")
    public String mobile;
    /**
     * Balances are longs. A missing key leaves them at 0, and Gson also reads a quoted integer
     * such as "150" into this field.
     */
    @SerializedName("user_money")
    public long user_money;
    @SerializedName("user_score")
    public long user_score;
    @SerializedName("user_avatar")
    public String user_avatar;
    /**
     * Kept as a string, not a count, so it must be parsed before any arithmetic.
     */
    @SerializedName("not_read_msg")
    public String not_read_msg;
    /**
     * Decoded from the sess_id key and held as plain text with a getter and setter like the other
     * fields.
     */
    @SerializedName("sess_id")
    public String sess_id;

    public String getMobile() {
        return mobile;
    }

    public String getNot_read_msg() {
        return not_read_msg;
    }

    public String getSess_id() {
        return sess_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_group() {
        return user_group;
    }

    public long getUser_money() {
        return user_money;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public long getUser_score() {
        return user_score;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNot_read_msg(String not_read_msg) {
        this.not_read_msg = not_read_msg;
    }

    public void setSess_id(String sess_id) {
        this.sess_id = sess_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_group(String user_group) {
        this.user_group = user_group;
    }

    public void setUser_money(long user_money) {
        this.user_money = user_money;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public void setUser_score(long user_score) {
        this.user_score = user_score;
    }
}
