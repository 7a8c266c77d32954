/*
 * Holds one group of deal order lines with its status and supplier names, filled by Gson from
 * status_name, supplier_name and list. It is Serializable, so it can be passed whole wherever Java
 * serialization is used.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DealData implements Serializable {

  @SerializedName("status_name")
  public String status_name;
  @SerializedName("supplier_name")
  public String supplier_name;
  @SerializedName("list")
  public ArrayList<DealOrderList> list;

  public ArrayList<DealOrderList> getList() {
    return list;
  }

  public String getStatus_name() {
    return status_name;
  }

  public String getSupplier_name() {
    return supplier_name;
  }

  public void setList(ArrayList<DealOrderList> list) {
    this.list = list;
  }

  /**
   * Unlike setList, the two name setters return the argument they just stored.
   */
  public String setStatus_name(String status_name) {
    this.status_name = status_name;
    return status_name;
  }

  public String setSupplier_name(String supplier_name) {
    this.supplier_name = supplier_name;
    return supplier_name;
  }
}
