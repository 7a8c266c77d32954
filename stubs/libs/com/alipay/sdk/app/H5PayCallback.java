/*
 * Stand-in for the Alipay SDK (not served by any registry reachable here): H5PayCallback, told the result of
 * an order paid from a page.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
