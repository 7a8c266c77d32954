/*
 * Collects a user-account response. Gson fills each public field from the JSON key in its
 * @SerializedName, and the getters and setters simply read and write those fields. Most values,
 * including the many count fields, are kept as strings. Only user_score is a long, and
 * youhui_count, status, user_login_status and user_mobile_empty are ints. Keys missing from a
 * response leave strings null and numbers 0.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, int or long, so Java serialization needs nothing from other classes. No
 * serialVersionUID is declared, so adding a field changes the derived one, and copies serialized
 * before the change then fail to read back.
 */
public class UserObj implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("user_pwd")
    public String user_pwd;
    @SerializedName("share_info")
    public String share_info;
    @SerializedName("sex")
    public String sex;
    @SerializedName("email")
    public String email;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("user_score")
    public long user_score;
    @SerializedName("youhui_count")
    public int youhui_count;
    @SerializedName("user_group")
    public String user_group;
    @SerializedName("status")
    public int status;
    @SerializedName("info")
    public String info;
    @SerializedName("sess_id")
    public String sess_id;
    @SerializedName("user_avatar")
    public String user_avatar;
    @SerializedName("ctl")
    public String ctl;
    @SerializedName("coupon_count")
    public String coupon_count;
    @SerializedName("new_coupon")
    public String new_coupon;
    @SerializedName("new_ecv")
    public String new_ecv;
    @SerializedName("new_youhui")
    public String new_youhui;
    /**
     * These keys are camelCase, unlike the snake_case keys elsewhere. Gson matches them exactly,
     * so countorder or count_order in a response would leave these fields null.
     */
    @SerializedName("countOrder")
    public String countOrder;
    @SerializedName("countDc")
    public String countDc;
    @SerializedName("countTuan")
    public String countTuan;
    @SerializedName("countVs")
    public String countVs;
    @SerializedName("countRs")
    public String countRs;
    @SerializedName("is_user_fx")
    public String is_user_fx;
    @SerializedName("page_title")
    public String page_title;
    @SerializedName("not_read_msg")
    public String not_read_msg;
    @SerializedName("coupon_name")
    public String coupon_name;
    @SerializedName("city_name")
    public String city_name;
    @SerializedName("act")
    public String act;
    @SerializedName("check_fb_id")
    public String check_fb_id;
    @SerializedName("user_login_status")
    public int user_login_status;
    @SerializedName("small_camp_advs")
    public String small_camp_advs;
    @SerializedName("user_mobile_empty")
    public int user_mobile_empty;

    /**
     * Each getter returns the field exactly as stored, with no default or conversion, so a string
     * never set stays null.
     */
    public int getUser_mobile_empty() {
        return user_mobile_empty;
    }

    public void setUser_mobile_empty(int user_mobile_empty) {
        this.user_mobile_empty = user_mobile_empty;
    }

    public String getSmall_camp_advs() {
        return small_camp_advs;
    }

    public void setSmall_camp_advs(String small_camp_advs) {
        this.small_camp_advs = small_camp_advs;
    }

    public int getUser_login_status() {
        return user_login_status;
    }

    public void setUser_login_status(int user_login_status) {
        this.user_login_status = user_login_status;
    }

    public String getCheck_fb_id() {
        return check_fb_id;
    }

    public void setCheck_fb_id(String check_fb_id) {
        this.check_fb_id = check_fb_id;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getSess_id() {
        return sess_id;
    }

    public void setSess_id(String sess_id) {
        this.sess_id = sess_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the long score unchanged; narrowing it to int would wrap values above 2147483647.
     */
    public long getUser_score() {
        return user_score;
    }

    public void setUser_score(long user_score) {
        this.user_score = user_score;
    }

    public int getYouhui_count() {
        return youhui_count;
    }

    public void setYouhui_count(int youhui_count) {
        this.youhui_count = youhui_count;
    }

    public String getUser_group() {
        return user_group;
    }

    public void setUser_group(String user_group) {
        this.user_group = user_group;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCtl() {
        return ctl;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getNew_coupon() {
        return new_coupon;
    }

    public void setNew_coupon(String new_coupon) {
        this.new_coupon = new_coupon;
    }

    public String getNew_ecv() {
        return new_ecv;
    }

    public void setNew_ecv(String new_ecv) {
        this.new_ecv = new_ecv;
    }

    public String getNew_youhui() {
        return new_youhui;
    }

    public void setNew_youhui(String new_youhui) {
        this.new_youhui = new_youhui;
    }

    public String getCountOrder() {
        return countOrder;
    }

    public void setCountOrder(String countOrder) {
        this.countOrder = countOrder;
    }

    public String getCountDc() {
        return countDc;
    }

    public void setCountDc(String countDc) {
        this.countDc = countDc;
    }

    public String getCountTuan() {
        return countTuan;
    }

    public void setCountTuan(String countTuan) {
        this.countTuan = countTuan;
    }

    public String getCountVs() {
        return countVs;
    }

    public void setCountVs(String countVs) {
        this.countVs = countVs;
    }

    public String getCountRs() {
        return countRs;
    }

    public void setCountRs(String countRs) {
        this.countRs = countRs;
    }

    public String getIs_user_fx() {
        return is_user_fx;
    }

    public void setIs_user_fx(String is_user_fx) {
        this.is_user_fx = is_user_fx;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public String getNot_read_msg() {
        return not_read_msg;
    }

    public void setNot_read_msg(String not_read_msg) {
        this.not_read_msg = not_read_msg;
    }
}
