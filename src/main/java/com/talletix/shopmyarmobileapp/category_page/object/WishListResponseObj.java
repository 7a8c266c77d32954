/*
 * Maps a response with two int fields, collect_count and is_collect, and two String fields, act
 * and info, through Gson.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WishListResponseObj implements Serializable {
    /**
     * Both int fields default to 0 when their keys are absent. is_collect has the same type as
     * DetailObj.is_collect, so it can be passed to setIs_collect without conversion.
     */
    @SerializedName("collect_count")
    public int collect_count;
    @SerializedName("act")
    public String act;
    @SerializedName("info")
    public String info;
    @SerializedName("is_collect")
    public int is_collect;

    public WishListResponseObj() {

    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
