/*
 * Shows a payment-result page in a WebView and reports back to its caller which main tab to show,
 * as the int extra "result". onCreate reads the start URL from the "cod_pay_action" extra and the
 * UserObj from "userObj", sets a PHPSESSID cookie for that URL from the user's session id, then
 * loads it. Each exit path writes the tab into the static MainActivity.currentSelectedTab before
 * setResult and finish. The toolbar arrow and the back key choose 3, leaving the start URL chooses
 * 4 or 1 in the progress callback, and a child result under request code 62 is passed through.
 */
package com.talletix.shopmyarmobileapp.cod_webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import java.util.Objects;

public class CODWebViewActivity extends AppCompatActivity
{
    public final String TAG = CODWebViewActivity.class.getName();
    public Toolbar tbWeb;
    public TextView toolbarTitleWeb;
    public FrameLayout frame_layout;
    public ProgressBar codWebviewLoading;
    public WebView mWebView;
    /**
     * Replaced in onCreate by the "check_page_act" extra (null if absent) and only echoed back to
     * the caller as "check_page_act_back".
     */
    public String checkPageAct = "";
    public UserObj userObj;
    /**
     * The start URL: it is loaded first and receives the session cookie. The progress callback
     * compares the current URL against it to detect navigation away.
     */
    public String url_pass;

    public String url;

    public CODWebViewActivity()
    {
    }

    /**
     * Blanks the page's body text by script. The callback fires asynchronously after the script
     * runs and sets tab 4 in a result intent carrying only "result"; it does not finish, which is
     * left to the caller.
     */
    public void htmlContentNull(){
        mWebView.evaluateJavascript(
                "document.getElementsByTagName('body')[0].textContent='' ",
                new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String s)
                    {
                        MainActivity.currentSelectedTab = 4;
                        Intent intentBack = new Intent();
                        intentBack.putExtra("result", MainActivity.currentSelectedTab);
                        setResult(RESULT_OK, intentBack);

                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codweb_view);
        tbWeb = findViewById(R.id.toolbar_web);
        toolbarTitleWeb = tbWeb.findViewById(R.id.toolbar_title_web);
        toolbarTitleWeb.setText("Payment Result");
        frame_layout = findViewById(R.id.frame_layout);
        codWebviewLoading = findViewById(R.id.cod_webview_loading);

        setSupportActionBar(tbWeb);
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        // The default title is hidden because the toolbar's own TextView shows it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        tbWeb.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbWeb.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MainActivity.currentSelectedTab = 3;
                Intent intentBack = new Intent();
                intentBack.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, intentBack);
                finish();
            }
        });

        codWebviewLoading.setVisibility(View.VISIBLE);
        Intent intent = getIntent();

        checkPageAct = intent.getStringExtra("check_page_act");
        url_pass = intent.getStringExtra("cod_pay_action");

        // Throws if the intent has no extras or if "userObj" holds another type; a null userObj
        // would fail later when the cookie is built.
        userObj = (UserObj) getIntent().getExtras().getSerializable("userObj");

        mWebView = findViewById(R.id.id_cod_webView);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // getUrl can be null before the first load commits; checking it first keeps the
                // equals call below from throwing.
                if (view.getUrl() == null) {
                    super.onProgressChanged(view, newProgress);
                    return;
                }
                // Once the web view leaves the payment page, return to the matching tab
                if(!view.getUrl().equals(url_pass)){
                    String url_check = view.getUrl();
                    String[] getUrlCheckBrand = url_check.split("index.php");
                    Intent checkPayIntent;
                    // Order pages are acted on only at progress 100, so the body is blanked after
                    // the page has fully loaded; earlier progress steps return without leaving.
                    if(url_check.contains("uc_order")){
                        if (newProgress == 100) {
                            htmlContentNull();
                            MainActivity.currentSelectedTab = 4;
                            checkPayIntent = new Intent();
                        } else {
                            super.onProgressChanged(view, newProgress);
                            return;
                        }
                    } else {
                        // A URL whose split gave one part selects tab 1 at any progress value;
                        // other non-order URLs keep the activity open.
                        if (getUrlCheckBrand.length == 1) {
                            MainActivity.currentSelectedTab = 1;
                            checkPayIntent = new Intent();
                        } else {
                            super.onProgressChanged(view, newProgress);
                            return;
                        }
                    }
                    // The caller gets both the echoed page marker and the tab; finish then
                    // delivers this result.
                    checkPayIntent.putExtra("check_page_act_back", checkPageAct);
                    checkPayIntent.putExtra("result", MainActivity.currentSelectedTab);
                    setResult(RESULT_OK, checkPayIntent);
                    finish();
                }
                // Reached when the URL still equals the start URL, and also after finish on the
                // exit paths.
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            private String getButtons() {
                String getButtons = "var buttons = document." +
                        "getElementsByClassName('add-to-cart'); console.log(buttons.length + ' buttons');\n";
                return getButtons;
            }

            private String clickListener() {
                StringBuilder offerBtnListener = new StringBuilder();
                offerBtnListener.append(getButtons());
                offerBtnListener.append(
                        ("for(var i = 0; i < buttons.length; i++)" +
                                "{\n" +
                                "\tbuttons[i].onclick = function(){ console.log('click worked.'); ButtonRecognizer." +
                                "boundMethod" + "('button clicked'); };\n" +
                                "}"));
                return offerBtnListener.toString();
            }


            private void loadEvent(String javaScript){
                mWebView.loadUrl("javascript:" + javaScript);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                codWebviewLoading.setVisibility(View.GONE);
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // This overload reports failures of any resource the page requests, not only the main
            // page, so one broken image also raises a toast showing the error object's text.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Toast.makeText(CODWebViewActivity.this,"Url Error =  " + error, Toast.LENGTH_LONG).show();
                super.onReceivedError(view, request, error);
            }
        });
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);


        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears cookies without an expiry before the new session cookie is set, so an older
        // PHPSESSID does not linger.
        cookieManager.removeSessionCookie();
        StringBuilder cookieStr = new StringBuilder("PHPSESSID=");
        cookieStr.append(userObj.getSess_id()).append("; path=/;").append(url_pass);

        String cookie = String.valueOf(cookieStr);
        cookieManager.setCookie(url_pass, cookie);

        cookieSyncManager.sync();
        cookieManager.getCookie(url_pass);

        // The page is loaded only after the cookie is set, so the first request carries the
        // session.
        mWebView.loadUrl(url_pass);

    }

    @Override
    public void onBackPressed() {
        MainActivity.currentSelectedTab = 3;
        Intent intentBack = new Intent();
        intentBack.putExtra("result", MainActivity.currentSelectedTab);
        setResult(RESULT_OK, intentBack);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 62 with RESULT_OK is handled: the child's "result" int (0 if absent)
        // becomes the tab and is forwarded to this activity's caller. Other results leave the
        // activity open.
        if (requestCode == 62 && resultCode == RESULT_OK) {
            MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
            Intent intentBack = new Intent();
            intentBack.putExtra("result", MainActivity.currentSelectedTab);
            setResult(RESULT_OK, intentBack);
            finish();
        }
    }
}
