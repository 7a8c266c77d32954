/*
 * Wraps the data array of a JSON reply as a list of MessageDataObj entries. Gson leaves it null if
 * the key is missing.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCenterListObj implements Serializable {
    @SerializedName("data")
    public ArrayList<MessageDataObj> data;

    public ArrayList<MessageDataObj> getData() {
        return data;
    }

    public void setData(ArrayList<MessageDataObj> data) {
        this.data = data;
    }
}
