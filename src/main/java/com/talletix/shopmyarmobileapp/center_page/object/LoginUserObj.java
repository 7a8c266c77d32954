/*
 * Gson model of a login or account reply. It holds integer status and is_exist values; text in
 * info, msg and message; a session id, a code, a mobile number and check_fb_id, which is the only
 * field with a setter. Gson leaves absent keys at their Java defaults, so Strings read as null and
 * ints as zero. A zero status or is_exist therefore cannot be told apart from a key that was never
 * sent.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginUserObj implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("info")
    public String info;
    @SerializedName("msg")
    public String msg;
    @SerializedName("message")
    public String message;
    @SerializedName("sess_id")
    public String sess_id;
    @SerializedName("check_fb_id")
    public String check_fb_id;
    @SerializedName("code")
    public String code;
    @SerializedName("is_exist")
    public int is_exist;
    @SerializedName("mobile")
    public String mobile;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getSess_id() {
        return sess_id;
    }

    public String getCheck_fb_id() {
        return check_fb_id;
    }

    public void setCheck_fb_id(String check_fb_id) {
        this.check_fb_id = check_fb_id;
    }

    public String getCode() {
        return code;
    }

    public int getIs_exist() {
        return is_exist;
    }

    public String getMobile() {
        return mobile;
    }
}
