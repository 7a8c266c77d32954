/*
 * Gson model of one coupon entry, used in the youhui_list of both CartSubmitInfo and
 * SubmitCartList.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CuponObject implements Serializable
{
    @SerializedName("id")
    public String id;
    /**
     * Integer flag; Gson leaves it 0 when the key is missing, and the setter accepts any int
     * without checking it.
     */
    @SerializedName("is_checked")
    public int is_checked;
    /**
     * The value is kept as text, so a caller that needs a number must parse it.
     */
    @SerializedName("youhui_value")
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
