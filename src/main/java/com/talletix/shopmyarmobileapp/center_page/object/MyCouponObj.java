/*
 * Holds one coupon record mapped from JSON by Gson: each field's @SerializedName matches its JSON
 * key. Gson writes the public fields directly by reflection rather than through the setters, so
 * the getters and setters only matter to code that builds or reads the object by hand. Being
 * Serializable, an instance can be put whole into a Bundle or Intent extra.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import com.talletix.shopmyarmobileapp.home_page.object.URLObj;

import java.io.Serializable;

public class MyCouponObj  implements Serializable
{
    @SerializedName("code")
    public String code;

    /**
     * The time fields (confirm, create, expire, start) keep the server's text as it arrived;
     * nothing here parses them, so any ordering or expiry check needs the reader to parse them
     * first.
     */
    @SerializedName("confirm_time")
    public String confirm_time;

    @SerializedName("coupon_brief")
    public String coupon_brief;

    @SerializedName("create_time")
    public String create_time;

    /**
     * This is the only nested object here; Gson builds it from the JSON "data" object and leaves
     * it null when the key is missing. Java serialization of a coupon also serializes this field,
     * so it succeeds only when the referenced URLObj is itself serializable.
     */
    @SerializedName("data")
    public URLObj data;

    @SerializedName("expire_time")
    public String expire_time;

    @SerializedName("icon")
    public String icon;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("price_tip")
    public String price_tip;

    @SerializedName("qrcode")
    public String qrcode;

    @SerializedName("start_time")
    public String start_time;

    /**
     * This is a primitive int, so JSON without "status" leaves it at 0, and 0 cannot be told apart
     * from an absent key. A non-numeric value makes the Gson parse fail instead of giving a
     * default.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("supplier_name")
    public String supplier_name;

    @SerializedName("time_info")
    public String time_info;

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public String value;

    @SerializedName("youhui_name")
    public String youhui_name;

    @SerializedName("youhui_sn")
    public String youhui_sn;

    @SerializedName("youhui_tip")
    public String youhui_tip;

    /**
     * Gson calls this no-arg constructor to create the instance, so the fields start at Java
     * defaults (null, 0) before the JSON values are written in.
     */
    public MyCouponObj()
    {
    }

    public String getCode()
    {
        return code;
    }

    public String getConfirm_time()
    {
        return confirm_time;
    }

    public String getCoupon_brief()
    {
        return coupon_brief;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    /**
     * Hands back the stored URLObj reference itself, which is null for coupons whose JSON had no
     * "data".
     */
    public URLObj getData()
    {
        return data;
    }

    public String getExpire_time()
    {
        return expire_time;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getPrice_tip()
    {
        return price_tip;
    }

    public String getQrcode()
    {
        return qrcode;
    }

    public String getStart_time()
    {
        return start_time;
    }

    public int getStatus()
    {
        return status;
    }

    public String getSupplier_name()
    {
        return supplier_name;
    }

    public String getTime_info()
    {
        return time_info;
    }

    public String getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }

    public String getYouhui_name()
    {
        return youhui_name;
    }

    public String getYouhui_sn()
    {
        return youhui_sn;
    }

    public String getYouhui_tip()
    {
        return youhui_tip;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setConfirm_time(String confirm_time)
    {
        this.confirm_time = confirm_time;
    }

    public void setCoupon_brief(String coupon_brief)
    {
        this.coupon_brief = coupon_brief;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public void setData(URLObj data)
    {
        this.data = data;
    }

    public void setExpire_time(String expire_time)
    {
        this.expire_time = expire_time;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPrice_tip(String price_tip)
    {
        this.price_tip = price_tip;
    }

    public void setQrcode(String qrcode)
    {
        this.qrcode = qrcode;
    }

    public void setStart_time(String start_time)
    {
        this.start_time = start_time;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setSupplier_name(String supplier_name)
    {
        this.supplier_name = supplier_name;
    }

    public void setTime_info(String time_info)
    {
        this.time_info = time_info;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setYouhui_name(String youhui_name)
    {
        this.youhui_name = youhui_name;
    }

    public void setYouhui_sn(String youhui_sn)
    {
        this.youhui_sn = youhui_sn;
    }

    public void setYouhui_tip(String youhui_tip)
    {
        this.youhui_tip = youhui_tip;
    }
}
