/*
 * Holds one service-list name as a plain mutable value with a getter and setter.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

public class ServiceListObject {

    public String servicelistName;

    public String getServicelistName() {
        return servicelistName;
    }

    public void setServicelistName(String servicelistName) {
        this.servicelistName = servicelistName;
    }

}
