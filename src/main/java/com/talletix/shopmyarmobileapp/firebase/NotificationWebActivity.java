/*
 * Shows a web page whose URL arrives in the noti_web extra, with JavaScript enabled and a progress
 * bar that hides when loading ends. Links followed in the page load in the same WebView. When a
 * finished page's URL contains #success, the activity sets MainActivity.currentSelectedTab to 4,
 * returns that value as the result extra with RESULT_OK and closes.
 */
package com.talletix.shopmyarmobileapp.firebase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;

public class NotificationWebActivity extends AppCompatActivity {

    public WebView mWebView ;
    public ProgressBar progressBar;
    public String notiUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_web);
        mWebView = findViewById(R.id.notiWeb);
        progressBar = findViewById(R.id.pb_loading);
        notiUrl = getIntent().getStringExtra("noti_web");
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        mWebView.loadUrl(notiUrl);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Progress reaches 100 when loading completes; onPageFinished also hides the bar,
                // so either path removes it.
                if (newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("SpinWheelWebview", "change url = "+url);

                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                Log.d("SpinWheelWebview", "pagefinish = "+url);
                // Both the static field and the result intent carry tab 4, so the tab can be read
                // either from the field or from the activity result.
                if (url.contains("#success")){
                    MainActivity.currentSelectedTab = 4;
                    Intent intent = new Intent();
                    intent.putExtra("result", MainActivity.currentSelectedTab);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This callback form gives a text description of the error, which the toast shows.
                Toast.makeText(NotificationWebActivity.this, "Url Error =  "+description, Toast.LENGTH_LONG).show();
            }
        });
    }
}
