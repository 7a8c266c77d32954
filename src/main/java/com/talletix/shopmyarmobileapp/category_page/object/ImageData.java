/*
 * Wraps one String. With no @SerializedName, Gson matches the JSON key imgData exactly.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import java.io.Serializable;

public class ImageData implements Serializable {

    public String imgData;


    public ImageData() {
    }

    public String getImgData() {
        return imgData;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }
}
