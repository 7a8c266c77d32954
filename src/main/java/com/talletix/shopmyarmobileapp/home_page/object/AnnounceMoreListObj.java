package com.talletix.shopmyarmobileapp.home_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnounceMoreListObj implements Serializable {

    @b_2("list")
    public ArrayList<AnnounceObj> list;

    public ArrayList<AnnounceObj> getList() {
        return list;
    }

    public void setList(ArrayList<AnnounceObj> list) {
        this.list = list;
    }
}
