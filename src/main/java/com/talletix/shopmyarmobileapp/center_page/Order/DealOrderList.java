/*
 * Holds one deal order line that Gson maps from JSON, with each field tied to its key by
 * SerializedName. It is Serializable, so it can travel inside a serialized DealData list.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealOrderList implements Serializable {

  @SerializedName("name")
  public String name;

  public String getName() {
    return name;
  }

  /**
   * Returns the name just stored. setDeal_icon and setUnit_price do the same, while the other
   * setters return nothing.
   */
  public String setName(String name) {
    this.name = name;
    return name;
  }

  @SerializedName("deal_icon")
  public String deal_icon;
  /**
   * number is a primitive int, so a missing JSON key leaves it at 0, while the String fields stay
   * null.
   */
  @SerializedName("number")
  public int number;
  /**
   * unit_price is kept as text exactly as received, with no numeric check or conversion.
   */
  @SerializedName("unit_price")
  public String unit_price;
  /**
   * attr and attr_str come from separate JSON keys and are stored independently, and nothing here
   * derives one from the other.
   */
  @SerializedName("attr")
  public String attr;
  @SerializedName("id")
  public String id;
  @SerializedName("deal_orders")
  public String deal_orders;
  @SerializedName("attr_str")
  public String attr_str;

  public String getAttr() {
    return attr;
  }

  public String getAttr_str() {
    return attr_str;
  }

  public String getDeal_icon() {
    return deal_icon;
  }

  public String getDeal_orders() {
    return deal_orders;
  }

  public String getId() {
    return id;
  }

  public int getNumber() {
    return number;
  }

  public String getUnit_price() {
    return unit_price;
  }

  public void setAttr(String attr) {
    this.attr = attr;
  }

  public void setAttr_str(String attr_str) {
    this.attr_str = attr_str;
  }

  public String setDeal_icon(String deal_icon) {
    this.deal_icon = deal_icon;
    return deal_icon;
  }

  public void setDeal_orders(String deal_orders) {
    this.deal_orders = deal_orders;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public String setUnit_price(String unit_price) {
    this.unit_price = unit_price;
    return unit_price;
  }
}
