/*
 * Plain model holding one account list name, read by AccountList_Adapter to fill each row's text.
 */
package com.talletix.shopmyarmobileapp.center_page.adapter;

public class AccountListObject {
    public String accountlistName;

    public String getAccountlistName() {
        return accountlistName;
    }

    public void setAccountlistName(String accountlistName) {
        this.accountlistName = accountlistName;
    }
}
