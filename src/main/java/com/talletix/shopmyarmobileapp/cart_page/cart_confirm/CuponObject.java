package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import c.k.d.b0.b_2;

public class CuponObject 
{
    @b_2("id")
    public String id;
    @b_2("is_checked")
    public int is_checked;
    @b_2("youhui_value")
    public String youhui_value;

    public String getId() {
        return id;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public String getYouhui_value() {
        return youhui_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public void setYouhui_value(String youhui_value) {
        this.youhui_value = youhui_value;
    }
}
