/*
 * Shows a payment page in a WebView and closes itself with a result once the page's URL reaches a
 * recognised state. onCreate reads the target URL and a page tag from the starting Intent,
 * configures the WebView and loads the URL. The chrome client's onProgressChanged then inspects
 * the current URL on every progress update and picks at most one exit branch. Each exit writes
 * MainActivity.currentSelectedTab, puts the same value in a "result" extra (plus
 * "check_page_act_back" on the payment exits) and calls setResult before finish, so the caller
 * receives the tab number. Back, the toolbar arrow and a forwarded child result use the same
 * handshake.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Objects;

public class PaymentWebViewActivity extends AppCompatActivity {
    public Toolbar tbWeb;
    public WebView payWebview;
    public String url;
    /**
     * Copied from the "check_page_act" extra and echoed back as "check_page_act_back" on the
     * payment-flow exits; it is null when the caller supplied no such extra.
     */
    public String checkPageAct="";
    public TextView toolbarTitleWeb;
    public FrameLayout frame_layout;
    public ProgressBar paymentWebviewLoading;
    public final String TAG = PaymentWebViewActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);
        Log.d(TAG,"payment web activity page");


        tbWeb    = findViewById(R.id.toolbar_web);
        toolbarTitleWeb =  tbWeb.findViewById(R.id.toolbar_title_web);
        frame_layout = findViewById(R.id.frame_layout);
        paymentWebviewLoading = findViewById(R.id.payment_webview_loading);
        // The spinner starts visible and is hidden only in onPageFinished, so it stays up until a
        // page load completes.
        paymentWebviewLoading.setVisibility(View.VISIBLE);
        setSupportActionBar(tbWeb);
        // The layout's own title view is used, so the built-in action bar title is switched off;
        // requireNonNull fails fast if setSupportActionBar installed no bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        tbWeb.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbWeb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving by the toolbar arrow reports tab 3 with no page tag, the same result as
                // onBackPressed.
                MainActivity.currentSelectedTab = 3;
                Intent intent = new Intent();
                intent.putExtra("result",MainActivity.currentSelectedTab);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        Intent intent = getIntent();
        checkPageAct = intent.getStringExtra("check_page_act");
        url = intent.getStringExtra("payUrl");
        payWebview = (WebView)findViewById(R.id.pay_webview);
        payWebview.getSettings().setLoadWithOverviewMode(true);
        payWebview.getSettings().setUseWideViewPort(true);
        payWebview.getSettings().setSupportZoom(true);
        payWebview.getSettings().setBuiltInZoomControls(true);
        payWebview.getSettings().setDisplayZoomControls(true);
        payWebview.getSettings().setDomStorageEnabled(true);
        Log.d(TAG,"url "+url);

        payWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // getUrl can be null early in a load; in that case no branch is evaluated for this
                // progress update.
                String mUrl = view.getUrl();
                if (mUrl == null) {
                    super.onProgressChanged(view,newProgress);
                    return;
                }
                Log.d(TAG,"onProgressChanged mUrl " + mUrl + " newProgress " );
                // split takes a regex, so the dot matches any character. A length of 1 means the
                // marker did not occur, or occurred only at the very end, since trailing empty
                // strings are dropped. Example: ".../index.php?route=x" gives 2 parts, while
                // ".../checkout" gives 1.
                String[] mU = mUrl.split("index.php");
                Log.d(TAG,"onProgressChanged check payment link = "+mU.length+ ","+mUrl.contains("pay_method"));
                Log.d(TAG,"onProgressChanged check payment link = "+mU.length+ ","+mUrl.contains("pay_method")+","+!mUrl.contains("2c2p")+","+!mUrl.contains("mpu"));
                // Branches are tested in order, so a URL containing "uc_order" exits here even if
                // it would also match a later case. This exit clears the page body, reports tab 4
                // with the page tag and closes.
                if (mUrl.contains("uc_order")){
                    Log.d(TAG,"ucorder 1 ");
                    Log.d(TAG,"ucorder 2 ");

                    htmlContentNull();

                    MainActivity.currentSelectedTab = 4;
                    Intent intent = new Intent();
                    intent.putExtra("check_page_act_back",checkPageAct);
                    intent.putExtra("result",MainActivity.currentSelectedTab);
                    setResult(RESULT_OK,intent);
                    finish();


                }else if (mU.length == 1 && mUrl.contains("static.kbzpay.com")) {
                    // A single-segment URL on this host is left to keep loading, which also keeps
                    // it out of the generic single-segment exit below.
                    Log.d(TAG,"Kbz pay true");

                }else if (mUrl.startsWith("intent://kbzpay.com/openPWA")) {
                    try {
                        Context context = view.getContext();
                        Intent intent;
                        Intent directIntent = Intent.parseUri(mUrl,Intent.URI_INTENT_SCHEME);
                        if (directIntent != null){
                            Log.d(TAG,"intent not Null");
                            // Component and selector are cleared and the URI grant flags masked
                            // off, so the page-supplied Intent resolves only through normal
                            // browsable matching and carries no URI permission grants.
                            directIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            directIntent.setComponent(null);
                            directIntent.setSelector(null);
                            directIntent.setFlags(directIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                            view.stopLoading();
                            PackageManager packageManager = getPackageManager();
                            // MATCH_DEFAULT_ONLY matches what startActivity would resolve, so an
                            // empty list means launching would fail; that case goes to the store
                            // fallback instead.
                            List<ResolveInfo> info = packageManager.queryIntentActivities(directIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (info.size() > 0 ){
                                Log.d(TAG,"activity size "+info.size());

                                view.setVisibility(View.GONE);
                                MainActivity.currentSelectedTab = 4;

                                intent = new Intent();
                                intent.putExtra("check_page_act_back",checkPageAct);
                                intent.putExtra("result",MainActivity.currentSelectedTab);
                                // The result is set before startActivity and finish, so the caller
                                // gets tab 4 with the page tag once this activity closes.
                                setResult(RESULT_OK,intent);

                                context.startActivity(directIntent);
                                finish();

                            }else {
                                Log.d(TAG,"activity size "+info.size());
                                gotoKBZAppInPlaystore(view);

                            }
                        }else {
                            Log.d(TAG,"intent Null");
                            gotoKBZAppInPlaystore(view);
                        }
                    }catch (URISyntaxException e){

                        // A malformed intent URI also falls back to the store listing.
                        gotoKBZAppInPlaystore(view);
                    }

                }else if (mU.length == 1 && !mUrl.contains("2c2p") && !mUrl.contains("mpu")) {
                    // Any other single-segment URL without the two excluded substrings ends the
                    // flow with tab 1. URLs that still contain the index.php marker fall through
                    // and keep loading.
                    MainActivity.currentSelectedTab = 1;
                    Intent intent = new Intent();
                    intent.putExtra("check_page_act_back",checkPageAct);
                    intent.putExtra("result",MainActivity.currentSelectedTab);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                super.onProgressChanged(view,newProgress);
            }
        });

        payWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view,String url) {
                Log.d("onPageFinished ",url);
                // Runs for every finished page, so the spinner hides after the first completed
                // load and is not shown again.
                paymentWebviewLoading.setVisibility(View.GONE);
                super.onPageFinished(view,url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG,"onPageStarted "+url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e(TAG,"onReceivedError  " + error);
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG,"shouldOverrideUrlLoading "+url);
                // Returning the default lets the WebView load every navigation itself; URL
                // handling happens in onProgressChanged instead.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        payWebview.getSettings().setLoadWithOverviewMode(true);
        payWebview.getSettings().setUseWideViewPort(true);
        payWebview.getSettings().setSupportZoom(true);
        payWebview.getSettings().setBuiltInZoomControls(true);
        // JavaScript must be on for htmlContentNull's evaluateJavascript to run. Both clients are
        // registered before loadUrl so the first load already reaches them.
        payWebview.getSettings().setJavaScriptEnabled(true);
        payWebview.loadUrl(url);

    }

    private void gotoKBZAppInPlaystore(View v) {
        v.setVisibility(View.GONE);
        MainActivity.currentSelectedTab = 4;
        Intent intent = new Intent();
        intent.putExtra("check_page_act_back",checkPageAct);
        intent.putExtra("result",MainActivity.currentSelectedTab);
        setResult(RESULT_OK,intent);


        // when vewi KBZ app fail to open
        finish();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
        String url = "http://play.google.com/store/apps/details?id=com.kbzbank.kpaycustomer";
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        storeIntent.setData(Uri.parse(url));
        startActivity(storeIntent);
    }

    /**
     * Clears the page's body text through JavaScript. evaluateJavascript is asynchronous, and its
     * callback sets a result with tab 4 but without the page tag.
     */
    public void htmlContentNull(){
        payWebview.evaluateJavascript("document.getElementsByTagName('body')[0].textContent='' ", new ValueCallback<String>(){

            @Override
            public void onReceiveValue(String s) {
                MainActivity.currentSelectedTab = 4;
                Intent intent = new Intent();
               intent.putExtra("result",MainActivity.currentSelectedTab);
               setResult(RESULT_OK,intent);


            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 62 is handled. A RESULT_OK from it forwards the child's "result" tab
        // (0 if absent) to this activity's caller and closes.
        if (requestCode == 62) {
            if (resultCode==RESULT_OK){
                MainActivity.currentSelectedTab = data.getIntExtra("result", 0);
                Intent intent = new Intent();
                intent.putExtra("result",MainActivity.currentSelectedTab);
                setResult(RESULT_OK,intent);
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back reports tab 3 and no page tag, unlike the payment exits, which report tab 4 or 1.
        MainActivity.currentSelectedTab = 3;
        Intent intent = new Intent();
        intent.putExtra("result",MainActivity.currentSelectedTab);
        setResult(RESULT_OK,intent);
        finish();
    }
}
