/*
 * Holds imglink, an int state and youTubeLink, with plain getters and setters. It has no
 * @SerializedName and isn't Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

public class TestObj {

    public String imglink;
    public int state;
    public String youTubeLink;

    public String getImglink() {
        return imglink;
    }

    public void setImglink(String imglink) {
        this.imglink = imglink;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getYouTubeLink() {
        return youTubeLink;
    }

    public void setYouTubeLink(String youTubeLink) {
        this.youTubeLink = youTubeLink;
    }
}
