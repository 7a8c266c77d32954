/*
 * Holds eight string request parameters, each with a getter and a setter: act, ctl, data id,
 * attribute id, r_type, from, session id and device type. The fields have no annotations, so any
 * Gson conversion uses the field names as keys. Nothing here validates or defaults a value, so
 * every field stays null until it is set.
 */
package com.talletix.shopmyarmobileapp.category_page.object;

public class ApiParamObj {

    public String act;
    public String ctl;
    public String data_id;
    public String deal_attr_id;
    public String r_type;
    public String from;
    public String sess_id;
    public String device_type;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getCtl() {
        return ctl;
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getDeal_attr_id() {
        return deal_attr_id;
    }

    public void setDeal_attr_id(String deal_attr_id) {
        this.deal_attr_id = deal_attr_id;
    }

    public String getR_type() {
        return r_type;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSess_id() {
        return sess_id;
    }

    public void setSess_id(String sess_id) {
        this.sess_id = sess_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }


}
