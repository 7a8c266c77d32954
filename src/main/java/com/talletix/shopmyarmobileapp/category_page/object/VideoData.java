/*
 * Pairs an icon string with a link string. With no @SerializedName, Gson would use the field names
 * videoDataIcon and videoDataLink as JSON keys, and the class isn't Serializable.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

public class VideoData {

    public String videoDataIcon;
    public String videoDataLink;

    public VideoData() {
    }

    public String getVideoDataIcon() {
        return videoDataIcon;
    }

    public void setVideoDataIcon(String videoDataIcon) {
        this.videoDataIcon = videoDataIcon;
    }

    public String getVideoDataLink() {
        return videoDataLink;
    }

    public void setVideoDataLink(String videoDataLink) {
        this.videoDataLink = videoDataLink;
    }
}
