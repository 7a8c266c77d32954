/*
 * Holds a coupon id paired with a p_id as plain strings, exposed both as public fields and through
 * getters and setters.
 */
package com.talletix.shopmyarmobileapp.cart_page;

public class ObjCoupon {

    public String coupon_id;
    public String p_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }
}
