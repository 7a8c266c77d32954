/*
 * Plain holder for a single order-list name, with a getter and setter.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

public class OrderListObject {
    public String orderlistName;

    public String getOrderlistName() {
        return orderlistName;
    }

    public void setOrderlistName(String orderlistName) {
        this.orderlistName = orderlistName;
    }
}
