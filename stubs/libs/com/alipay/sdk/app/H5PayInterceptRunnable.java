/*
 * Stand-in for the Alipay SDK (not served by any registry reachable here): H5PayInterceptRunnable, the task
 * that pays an order taken from a page. A payment service, not rebuilt: the payment never completes, so it
 * reports a result with no return URL to go back to.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public class H5PayInterceptRunnable implements Runnable {
    private final H5PayCallback callback;

    public H5PayInterceptRunnable(PayTask payTask, String orderInfo, boolean showLoading, H5PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onPayResult(new H5PayResultModel(null));
    }
}
