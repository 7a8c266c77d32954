/*
 * Wraps a WebView and a URL in a Runnable so the page load can be posted to the UI thread and run
 * there.
 */
package com.garrovo.my2c2psdk.cores;

import android.webkit.WebView;

public final class LoadUrlTask implements Runnable {

    public final WebView webView;
    public final String url;

    public LoadUrlTask(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        this.webView.loadUrl(this.url);
    }
}
