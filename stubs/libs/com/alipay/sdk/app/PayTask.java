/*
 * Stand-in for the Alipay SDK (not served by any registry reachable here): PayTask, a payment service, not
 * rebuilt. There is no Alipay app or service here, so no page URL is taken for an Alipay order: the web view
 * goes on loading the page itself.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The Alipay order a page URL carries; none here. */
    public String fetchOrderInfoFromH5PayUrl(String h5PayUrl) {
        return null;
    }
}
