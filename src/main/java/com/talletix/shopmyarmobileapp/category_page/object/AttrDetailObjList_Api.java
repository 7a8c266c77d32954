/*
 * Wrapper whose single field holds an AttrDeatailObj_Api nested under the JSON key
 * attr_detail_obj.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttrDetailObjList_Api implements Serializable {

    @SerializedName("attr_detail_obj")
    public AttrDeatailObj_Api attr_detail_obj;



    public AttrDeatailObj_Api getAttr_detail_obj() {
        return attr_detail_obj;
    }

    public void setAttr_detail_obj(AttrDeatailObj_Api attr_detail_obj) {
        this.attr_detail_obj = attr_detail_obj;
    }


}
