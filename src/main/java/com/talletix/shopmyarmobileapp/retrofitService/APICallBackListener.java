/*
 * Result callback: success carries status code, message and parsed data; fail carries a message.
 */
package com.talletix.shopmyarmobileapp.retrofitService;

public interface APICallBackListener<T> {

    void success(int code, String message, T data);
    void fail(String e);

}
