/*
 * Pairs an account entry's name with its value, both kept as strings with plain getters and
 * setters.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

public class AccountDataObj {

    public String account_name;
    public String account_value;

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_value() {
        return account_value;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_value(String account_value) {
        this.account_value = account_value;
    }
}
