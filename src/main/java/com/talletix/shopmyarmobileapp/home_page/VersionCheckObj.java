/*
 * Holds a version-check reply: Gson fills the public fields by matching the JSON keys named in
 * @SerializedName, and Serializable lets the object be passed in Intent extras or bundles, with
 * plain getters and setters for each field.
 */
package com.talletix.shopmyarmobileapp.home_page;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionCheckObj implements Serializable {

    /**
     * Keys must match the server's JSON exactly; fields for keys that are missing stay null.
     */
    @SerializedName("serverVersion")
    public String serverVersion;
    /**
     * Holds 0 when the key is absent, because Gson leaves a primitive field at its default.
     */
    @SerializedName("is_update")
    public int is_update;
    @SerializedName("android_version")
    public String android_version;
    @SerializedName("android_upgrade")
    public String android_upgrade;
    @SerializedName("app_icon")
    public String app_icon;
    @SerializedName("base_url")
    public String base_url;

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_upgrade() {
        return android_upgrade;
    }

    public void setAndroid_upgrade(String android_upgrade) {
        this.android_upgrade = android_upgrade;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

}
