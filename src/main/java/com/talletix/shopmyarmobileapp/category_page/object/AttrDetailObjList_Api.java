package com.talletix.shopmyarmobileapp.category_page.object;

import c.k.d.b0.b_2;

import java.io.Serializable;

public class AttrDetailObjList_Api implements Serializable {

    @b_2("attr_detail_obj")
    public AttrDeatailObj_Api attr_detail_obj;



    public AttrDeatailObj_Api getAttr_detail_obj() {
        return attr_detail_obj;
    }

    public void setAttr_detail_obj(AttrDeatailObj_Api attr_detail_obj) {
        this.attr_detail_obj = attr_detail_obj;
    }


}
