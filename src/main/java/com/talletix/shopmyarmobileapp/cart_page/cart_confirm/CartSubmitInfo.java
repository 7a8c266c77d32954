/*
 * Gson model of the order-submission data. It holds the cart grouped by supplier, the consignee
 * details, the payment methods, the totals and a coupon list at order level. The class is
 * Serializable and adds no logic beyond plain accessors. A missing key leaves its field null, or 0
 * for status.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CartSubmitInfo implements Serializable
{
    @SerializedName("act")
    public String act;
    /**
     * Each entry is one supplier group whose own list holds the item rows; the type matches what
     * CartSubmitRecyclerAdapter takes, which draws one row per group.
     */
    @SerializedName("cart_list")
    public ArrayList<SubmitCartList> cart_list;
    @SerializedName("consignee_info")
    public ConsigneeInfo consignee_info;
    @SerializedName("info")
    public String info;
    @SerializedName("payment_list")
    public ArrayList<PaymentMethodInfo> payment_list;
    /**
     * Numeric status, unlike the string status in CartDoneInfo; Gson leaves it 0 if the key is
     * absent.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("total_data")
    public TotalData total_data;
    /**
     * Coupons for the whole order; each SubmitCartList also carries its own youhui_list for its
     * supplier group.
     */
    @SerializedName("youhui_list")
    public ArrayList<CuponObject> youhui_list;

    public String getAct() 
    {
        return act;
    }

    public ArrayList<SubmitCartList> getCart_list() 
    {
        return cart_list;
    }

    public ConsigneeInfo getConsignee_info() 
    {
        return consignee_info;
    }

    public String getInfo() 
    {
        return info;
    }

    public ArrayList<PaymentMethodInfo> getPayment_list() 
    {
        return payment_list;
    }

    public int getStatus() 
    {
        return status;
    }

    public TotalData getTotal_data() 
    {
        return total_data;
    }

    public ArrayList<CuponObject> getYouhui_list() 
    {
        return youhui_list;
    }

    public void setAct(String act) 
    {
        this.act = act;
    }

    public void setCart_list(ArrayList<SubmitCartList> cart_list) 
    {
        this.cart_list = cart_list;
    }

    public void setConsignee_info(ConsigneeInfo consignee_info) 
    {
        this.consignee_info = consignee_info;
    }

    public void setInfo(String info) 
    {
        this.info = info;
    }

    public void setPayment_list(ArrayList<PaymentMethodInfo> payment_list) 
    {
        this.payment_list = payment_list;
    }

    public void setStatus(int status) 
    {
        this.status = status;
    }

    public void setTotal_data(TotalData total_data) 
    {
        this.total_data = total_data;
    }

    public void setYouhui_list(ArrayList<CuponObject> youhui_list) 
    {
        this.youhui_list = youhui_list;
    }
}
