/*
 * Holds login data tied to a Facebook account: the account id, nickname, avatar address, an info
 * message and a user name. They map to JSON keys such as fb_id and headimgurl that differ from the
 * Java names. An instance can be built in one call through the constructor or filled by Gson,
 * which can create it without running that constructor.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookLoginInfo implements Serializable {
    /**
     * A boxed Integer, so it stays null rather than 0 when fb_id is absent. An id above 2147483647
     * does not fit, and Gson fails to read it.
     */
    @SerializedName("fb_id")
    public Integer facebookId;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("headimgurl")
    public String imgUrl;
    @SerializedName("info")
    public String info;
    @SerializedName("user_name")
    public String user_name;

    /**
     * Sets all five fields at once, with no checks, so any argument may be null.
     */
    public FacebookLoginInfo(Integer facebookId, String nickName, String imgUrl, String info, String user_name) {
        this.facebookId = facebookId;
        this.nickName = nickName;
        this.imgUrl = imgUrl;
        this.info = info;
        this.user_name = user_name;
    }

    public Integer getFacebookId() {
        return facebookId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setFacebookId(Integer facebookId) {
        this.facebookId = facebookId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
