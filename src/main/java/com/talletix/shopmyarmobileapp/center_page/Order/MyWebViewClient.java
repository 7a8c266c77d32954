/*
 * WebViewClient that logs each page load's URL at info level under an empty tag when the load
 * starts, and otherwise keeps the default behaviour by delegating to the superclass.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    public boolean countOfSendingApi = false;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i("", "on page started: "+url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

}
