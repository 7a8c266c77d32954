/*
 * Contract for a row that renders one data item of type T.
 */
package com.talletix.shopmyarmobileapp.home_page.adapter;

public interface RecyclerViewRow<T> {

    void showData(T data);
}
