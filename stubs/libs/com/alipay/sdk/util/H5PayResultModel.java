/*
 * Stand-in for the Alipay SDK (not served by any registry reachable here): H5PayResultModel, the result of an
 * order paid from a page, with the URL the page goes back to (none when the payment did not complete).
 */
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
