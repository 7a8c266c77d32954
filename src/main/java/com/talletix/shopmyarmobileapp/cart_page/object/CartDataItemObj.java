/*
 * Describes one product line in the cart as Gson parses it: the deal, names, icons, chosen
 * attributes, quantity, prices and buying limits. Two more fields have no SerializedName and hold
 * state on the client side. Each accessor reads or writes its public field directly, so a value is
 * only as valid as the JSON or caller that set it. The class is Serializable, so a whole item can
 * be written out with Java serialization.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartDataItemObj implements Serializable{
    @SerializedName("attr")
    public String attr;
    @SerializedName("attr_str")
    public String attr_str;
    /**
     * Java serialization of an item also serializes check_info, so a non-null CheckInfo must
     * itself be Serializable, or writing throws NotSerializableException.
     */
    @SerializedName("check_info")
    public CheckInfo check_info;
    /**
     * Nothing here links the three prices or recomputes them. For example, setting number from 1
     * to 3 leaves total_price at its old value.
     */
    @SerializedName("current_price")
    public double current_price;
    @SerializedName("deal_id")
    public String deal_id;
    @SerializedName("f_icon")
    public String f_icon;
    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public String id;
    /**
     * is_effect keeps the int the server sent. No meaning is attached to its values in this class.
     */
    @SerializedName("is_effect")
    public int is_effect;
    @SerializedName("name")
    public String name;
    @SerializedName("number")
    public int number;
    @SerializedName("sub_name")
    public String sub_name;
    @SerializedName("total_price")
    public double total_price;
    @SerializedName("unit_price")
    public double unit_price;
    /**
     * user_max_bought is parsed as an int, but user_min_bought stays a String. Comparing the two
     * needs a numeric parse of the minimum first.
     */
    @SerializedName("user_max_bought")
    public int user_max_bought;
    @SerializedName("user_min_bought")
    public String user_min_bought;
    /**
     * checkOutStatus and chkDetailData have no SerializedName, so Gson still binds them from keys
     * with these exact names. When those keys are absent, they start at 0 and false.
     */
    public int checkOutStatus;
    public boolean chkDetailData;

    public int getCheckOutStatus() {
        return checkOutStatus;
    }

    public void setCheckOutStatus(int checkOutStatus) {
        this.checkOutStatus = checkOutStatus;
    }

    public boolean isChkDetailData() {
        return chkDetailData;
    }

    public void setChkDetailData(boolean chkDetailData) {
        this.chkDetailData = chkDetailData;
    }


    public String getAttr() {
        return attr;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public CheckInfo getCheck_info() {
        return check_info;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public String getF_icon() {
        return f_icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIs_effect() {
        return is_effect;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getSub_name() {
        return sub_name;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public int getUser_max_bought() {
        return user_max_bought;
    }

    public String getUser_min_bought() {
        return user_min_bought;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public void setCheck_info(CheckInfo check_info) {
        this.check_info = check_info;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public void setF_icon(String f_icon) {
        this.f_icon = f_icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_effect(int is_effect) {
        this.is_effect = is_effect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public void setUser_max_bought(int user_max_bought) {
        this.user_max_bought = user_max_bought;
    }

    public void setUser_min_bought(String user_min_bought) {
        this.user_min_bought = user_min_bought;
    }
}
