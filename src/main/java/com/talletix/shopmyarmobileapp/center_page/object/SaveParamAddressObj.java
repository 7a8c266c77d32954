/*
 * Carries one address record for Gson: recipient name, phone, four region levels, street, door
 * plate, free-text address, zip, coordinates, a default flag, a record id and a session id, each
 * under the JSON key named in its @SerializedName. Fields are public, and the getters and setters
 * only copy values in and out, with no validation or trimming anywhere.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaveParamAddressObj implements Serializable
{
    @SerializedName("address")
    public String address;

    @SerializedName("consignee")
    public String consignee;

    @SerializedName("doorplate")
    public String doorplate;

    @SerializedName("id")
    public String id;

    /**
     * This is an int rather than a boolean, so Gson writes it as a number. Being primitive, it
     * always appears in Gson output (0 unless set), while null String fields are left out under
     * Gson's default settings.
     */
    @SerializedName("is_default")
    public int is_default;

    @SerializedName("mobile")
    public String mobile;

    /**
     * The four region levels are independent strings; nothing here checks that one level belongs
     * to the level above it or that all four are filled.
     */
    @SerializedName("region_lv1")
    public String region_lv1;

    @SerializedName("region_lv2")
    public String region_lv2;

    @SerializedName("region_lv3")
    public String region_lv3;

    @SerializedName("region_lv4")
    public String region_lv4;

    /**
     * The session id travels inside the same object as the address, so serializing this object to
     * JSON sends the session along with it.
     */
    @SerializedName("sess_id")
    public String sess_id;

    @SerializedName("street")
    public String street;

    /**
     * Coordinates are kept as strings, so no parsing or numeric range check happens here.
     */
    @SerializedName("xpoint")
    public String xpoint;

    @SerializedName("ypoint")
    public String ypoint;

    @SerializedName("zip")
    public String zip;

    public SaveParamAddressObj()
    {
    }

    public String getAddress()
    {
        return address;
    }

    public String getConsignee()
    {
        return consignee;
    }

    public String getDoorplate()
    {
        return doorplate;
    }

    public String getId()
    {
        return id;
    }

    public int getIs_default()
    {
        return is_default;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getRegion_lv1()
    {
        return region_lv1;
    }

    public String getRegion_lv2()
    {
        return region_lv2;
    }

    public String getRegion_lv3()
    {
        return region_lv3;
    }

    public String getRegion_lv4()
    {
        return region_lv4;
    }

    public String getSess_id()
    {
        return sess_id;
    }

    public String getStreet()
    {
        return street;
    }

    public String getXpoint()
    {
        return xpoint;
    }

    public String getYpoint()
    {
        return ypoint;
    }

    public String getZip()
    {
        return zip;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setConsignee(String consignee)
    {
        this.consignee = consignee;
    }

    public void setDoorplate(String doorplate)
    {
        this.doorplate = doorplate;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIs_default(int is_default)
    {
        this.is_default = is_default;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setRegion_lv1(String region_lv1)
    {
        this.region_lv1 = region_lv1;
    }

    public void setRegion_lv2(String region_lv2)
    {
        this.region_lv2 = region_lv2;
    }

    public void setRegion_lv3(String region_lv3)
    {
        this.region_lv3 = region_lv3;
    }

    public void setRegion_lv4(String region_lv4)
    {
        this.region_lv4 = region_lv4;
    }

    public void setSess_id(String sess_id)
    {
        this.sess_id = sess_id;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public void setXpoint(String xpoint)
    {
        this.xpoint = xpoint;
    }

    public void setYpoint(String ypoint)
    {
        this.ypoint = ypoint;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }
}
