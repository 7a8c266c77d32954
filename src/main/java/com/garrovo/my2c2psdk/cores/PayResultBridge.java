package com.garrovo.my2c2psdk.cores;

import android.text.TextUtils;
import android.webkit.WebView;

import c.a.f.a.b_2;
import c.a.f.j.a_2;

public final class PayResultBridge implements b_2 {

    public final WebView webView;
    public OTPActivity.WebViewClient owner;

    public PayResultBridge(OTPActivity.WebViewClient owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void onPayResult(a_2 result) {
        String returnUrl = result.a;
        if (!TextUtils.isEmpty(returnUrl)) {
            OTPActivity.WebViewClient.getActivity(owner).runOnUiThread(new LoadUrlTask(this.webView, returnUrl));
        }
    }
}
