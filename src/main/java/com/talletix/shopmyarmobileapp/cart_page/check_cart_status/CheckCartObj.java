/*
 * Pairs the checked cart entries with the unchecked ones in two lists. Neither field has
 * SerializedName, so Gson uses the field names checked_ids and unCheck_cart_array as the keys.
 * Both lists stay null until they are set.
 */
package com.talletix.shopmyarmobileapp.cart_page.check_cart_status;

import java.util.ArrayList;

public class CheckCartObj {
    public ArrayList<CartCheckObj> checked_ids;
    public ArrayList<CartUnCheckObj> unCheck_cart_array;

    public ArrayList<CartCheckObj> getChecked_ids() {
        return checked_ids;
    }

    public ArrayList<CartUnCheckObj> getUnCheck_cart_array() {
        return unCheck_cart_array;
    }

    public void setChecked_ids(ArrayList<CartCheckObj> checked_ids) {
        this.checked_ids = checked_ids;
    }

    public void setUnCheck_cart_array(ArrayList<CartUnCheckObj> unCheck_cart_array) {
        this.unCheck_cart_array = unCheck_cart_array;
    }
}
