package com.talletix.shopmyarmobileapp.center_page.object;

import c.k.d.b0.b_2;

import com.talletix.shopmyarmobileapp.home_page.object.URLObj;

import java.io.Serializable;

public class MyCouponObj  implements Serializable
{
    @b_2("code")
    public String code;

    @b_2("confirm_time")
    public String confirm_time;

    @b_2("coupon_brief")
    public String coupon_brief;

    @b_2("create_time")
    public String create_time;

    @b_2("data")
    public URLObj data;

    @b_2("expire_time")
    public String expire_time;

    @b_2("icon")
    public String icon;

    @b_2("id")
    public String id;

    @b_2("name")
    public String name;

    @b_2("price_tip")
    public String price_tip;

    @b_2("qrcode")
    public String qrcode;

    @b_2("start_time")
    public String start_time;

    @b_2("status")
    public int status;

    @b_2("supplier_name")
    public String supplier_name;

    @b_2("time_info")
    public String time_info;

    @b_2("type")
    public String type;

    @b_2("value")
    public String value;

    @b_2("youhui_name")
    public String youhui_name;

    @b_2("youhui_sn")
    public String youhui_sn;

    @b_2("youhui_tip")
    public String youhui_tip;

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
