/*
 * Holds one address entry decoded by Gson. It carries the consignee and mobile, the address,
 * doorplate and street parts, and four region levels, each as an id and a display name, with a
 * code added at level three. It also holds the zip, the owning user id and a default marker. Every
 * decoded value is a String, so ids and markers are compared as text. selected is the one boolean
 * field; it has no annotation and stays false unless the JSON carries a key named selected.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressListObj implements Serializable {

    @SerializedName("address")
    public String address;
    @SerializedName("consignee")
    public String consignee;
    @SerializedName("doorplate")
    public String doorplate;
    /**
     * full_address is read from its own key. Nothing here builds it from address, doorplate or
     * street, so it can differ from them if the JSON does.
     */
    @SerializedName("full_address")
    public String full_address;
    /**
     * Kept as a string even if the JSON sends a number, because Gson reads a numeric value into a
     * String field as its text.
     */
    @SerializedName("id")
    public String id;
    /**
     * Stored as text, not as a boolean, so any check on it compares string values.
     */
    @SerializedName("is_default")
    public String is_default;
    @SerializedName("mobile")
    public String mobile;
    /**
     * Each region level has an id field and a matching _name field. Level three also has
     * region_lv3_code.
     */
    @SerializedName("region_lv1")
    public String region_lv1;
    @SerializedName("region_lv1_name")
    public String region_lv1_name;
    @SerializedName("region_lv2")
    public String region_lv2;
    @SerializedName("region_lv2_name")
    public String region_lv2_name;
    @SerializedName("region_lv3")
    public String region_lv3;
    @SerializedName("region_lv3_code")
    public String region_lv3_code;
    @SerializedName("region_lv3_name")
    public String region_lv3_name;
    @SerializedName("region_lv4")
    public String region_lv4;
    @SerializedName("region_lv4_name")
    public String region_lv4_name;
    @SerializedName("street")
    public String street;
    @SerializedName("user_id")
    public String user_id;
    /**
     * Kept as a string, so a zip sent as the text "01234" keeps its leading zero.
     */
    @SerializedName("zip")
    public String zip;
    /**
     * False by default. Only setSelected changes it unless the JSON has a selected key.
     */
    public boolean selected;

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegion_lv1() {
        return region_lv1;
    }

    public String getRegion_lv1_name() {
        return region_lv1_name;
    }

    public String getRegion_lv2() {
        return region_lv2;
    }

    public String getRegion_lv2_name() {
        return region_lv2_name;
    }

    public String getRegion_lv3() {
        return region_lv3;
    }

    public String getRegion_lv3_code() {
        return region_lv3_code;
    }

    public String getRegion_lv3_name() {
        return region_lv3_name;
    }

    public String getRegion_lv4() {
        return region_lv4;
    }

    public String getRegion_lv4_name() {
        return region_lv4_name;
    }

    public String getStreet() {
        return street;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getZip() {
        return zip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegion_lv1(String region_lv1) {
        this.region_lv1 = region_lv1;
    }

    public void setRegion_lv1_name(String region_lv1_name) {
        this.region_lv1_name = region_lv1_name;
    }

    public void setRegion_lv2(String region_lv2) {
        this.region_lv2 = region_lv2;
    }

    public void setRegion_lv2_name(String region_lv2_name) {
        this.region_lv2_name = region_lv2_name;
    }

    public void setRegion_lv3(String region_lv3) {
        this.region_lv3 = region_lv3;
    }

    public void setRegion_lv3_code(String region_lv3_code) {
        this.region_lv3_code = region_lv3_code;
    }

    public void setRegion_lv3_name(String region_lv3_name) {
        this.region_lv3_name = region_lv3_name;
    }

    public void setRegion_lv4(String region_lv4) {
        this.region_lv4 = region_lv4;
    }

    public void setRegion_lv4_name(String region_lv4_name) {
        this.region_lv4_name = region_lv4_name;
    }

    /**
     * Only changes this in-memory flag. Nothing in the class sends it anywhere.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

}
