package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;

public class AnnounceMoreObj implements Serializable {

    @b_2("result")
    public AnnounceObj result;

    public AnnounceObj getResult() {
        return result;
    }

    public void setResult(AnnounceObj result) {
        this.result = result;
    }
}
