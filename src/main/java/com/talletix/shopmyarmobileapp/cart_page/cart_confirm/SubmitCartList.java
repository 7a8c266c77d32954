/*
 * Gson model of one supplier group in the submitted cart. It holds the supplier name, the item
 * rows in list, a delivery fee, a total, attribute strings and the group's coupons.
 * CartSubmitRecyclerAdapter shows supplier_name for each group and hands list to a nested
 * CartSubmitItemRecyclerAdapter.
 */
package com.talletix.shopmyarmobileapp.cart_page.cart_confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitCartList implements Serializable
{
    @SerializedName("attr")
    public String attr;
    @SerializedName("attr_str")
    public String attr_str;
    /**
     * The fee is a double while total_price is a string, so the two need different handling when
     * combined.
     */
    @SerializedName("delivery_fee")
    public double delivery_fee;
    @SerializedName("id")
    public String id;
    /**
     * Must be non-null before the group is bound, because the item adapter reads its size; Gson
     * leaves it null if the key is missing.
     */
    @SerializedName("list")
    public ArrayList<SubmitCartListInfo> list;
    @SerializedName("supplier_name")
    public String supplier_name;
    /**
     * The total is kept as text, unlike the int totals in TotalData and CartConfirmObj.
     */
    @SerializedName("total_price")
    public String total_price;
    /**
     * Coupons that apply to this supplier group only, separate from the order-level list in
     * CartSubmitInfo.
     */
    @SerializedName("youhui_list")
    public ArrayList<CuponObject> youhui_list;

    public String getAttr() {
        return attr;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public String getId() {
        return id;
    }

    public ArrayList<SubmitCartListInfo> getList() {
        return list;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public ArrayList<CuponObject> getYouhui_list() {
        return youhui_list;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(ArrayList<SubmitCartListInfo> list) {
        this.list = list;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setYouhui_list(ArrayList<CuponObject> youhui_list) {
        this.youhui_list = youhui_list;
    }
}
