/*
 * Receives the result of an H5 pay flow and, when it carries a return URL, loads that URL in the
 * payment WebView on the owning activity's UI thread through a LoadUrlTask.
 */
package com.garrovo.my2c2psdk.cores;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

public final class PayResultBridge implements H5PayCallback {

    public final WebView webView;
    public OTPActivity.PaymentWebViewClient owner;

    public PayResultBridge(OTPActivity.PaymentWebViewClient owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void onPayResult(H5PayResultModel result) {
        String returnUrl = result.getReturnUrl();
        // A null or empty return URL leaves the WebView on its current page.
        if (!TextUtils.isEmpty(returnUrl)) {
            owner.activity.runOnUiThread(new LoadUrlTask(this.webView, returnUrl));
        }
    }
}
