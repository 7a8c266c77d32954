/*
 * Gson model whose "result" key holds one AnnounceObj; the field stays null when the key is
 * missing.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnnounceMoreObj implements Serializable {

    @SerializedName("result")
    public AnnounceObj result;

    public AnnounceObj getResult() {
        return result;
    }

    public void setResult(AnnounceObj result) {
        this.result = result;
    }
}
