/*
 * Cart summary: discount amount and returned score as ints, item count as a String, and total
 * price as a double.
 */
package com.talletix.shopmyarmobileapp.cart_page.object;

public class CartTotalData {
    /**
     * With no SerializedName, Gson matches these fields by exact name. An absent key leaves 0,
     * null or 0.0.
     */
    public int discount_amount;
    public int return_total_score;
    /**
     * total_num is text, so counting with it needs a parse first.
     */
    public String total_num;
    public double total_price;

    public int getDiscount_amount() {
        return discount_amount;
    }

    public int getReturn_total_score() {
        return return_total_score;
    }

    public String getTotal_num() {
        return total_num;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setReturn_total_score(int return_total_score) {
        this.return_total_score = return_total_score;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }
}
