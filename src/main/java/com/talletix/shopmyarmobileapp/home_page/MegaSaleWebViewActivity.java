/*
 * Hosts a seasonal-campaign web page in a WebView and hands certain in-page links to native
 * screens. On create it checks connectivity and either loads the start URL from the launching
 * intent or shows a blocking offline dialog. When a campaign URL carrying "&more=1" or any deal
 * URL is seen, the id is cut out of the query string and a paginated list or product-detail screen
 * is started with request code 55, after the start page is reloaded. When that child screen
 * returns OK, its tab index is copied into MainActivity and this screen closes. Back first walks
 * WebView history, then returns the selected tab to the caller.
 */
package com.talletix.shopmyarmobileapp.home_page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.category_page.ProductDetailActivity;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;

import java.util.Objects;

public class MegaSaleWebViewActivity extends AppCompatActivity implements View.OnClickListener {


    public boolean mbErrorOccured = false;
    public boolean mbReloadPressed = false;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy clears it only while
     * it still points at this instance's view.
     */
    public static WebView mWebView;
    public UserObj userObj;
    public SwipeRefreshLayout swipeContainer;
    public Toolbar tbWeb;
    public TextView toolbarTitleWeb;
    public Button btnRetry;

    public LinearLayout mlLayoutRequestError;
    public Handler mhErrorLayoutHide;
    public ProgressBar pbloading;
    public SpinWheelObj spinWheelObj;
    public Dialog customDialog;
    public FrameLayout frame_layout;
    public Button btnYes;
    public Button btnNo;
    public TextView messageTv;
    public boolean isConnected;
    /**
     * Start page read from the "mega_sale_url" extra; it is loaded again before each native screen
     * is launched.
     */
    public String latestUrl = "";
    /**
     * Last URL acted on in onProgressChanged, so that the repeated progress callbacks of one page
     * load trigger the link check only once.
     */
    private String handledProgressUrl;

    /**
     * Entry point for loading; it is called from onCreate and from the swipe-refresh listener and
     * routes through load().
     */
    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    /**
     * Offline dialog: it cannot be cancelled by back or an outside touch, and the one visible
     * button ends the activity, so the user cannot stay on a blank page.
     */
    private void customPopupFunc() {

        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.custom_popup_dialog);
        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);
        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText("Internet not available. Please check your internet connection and try again.");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnNo.setVisibility(View.GONE);
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Does nothing while swipeContainer is still null.
     */
    private void enableDisableSwipeRefresh(boolean enable) {
        if (swipeContainer != null) {
            swipeContainer.setEnabled(enable);
        }
    }

    /**
     * Reached after onKeyDown has found no WebView history to go back through; it hands the
     * current MainActivity tab back to the caller as the result.
     */
    @Override
    public void onBackPressed() {
        Log.d("MainActivity", "onBackPressed function = " + mWebView.getUrl());
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", MainActivity.currentSelectedTab);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Code 55 is the request code for both native screens started from the WebView. On RESULT_OK
     * the returned "result" tab, which is 0 when the extra is absent, becomes MainActivity's
     * selected tab and this screen finishes, so the caller receives that tab. Other codes and
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 55:
                Log.d("ProductDetail", "requestCode 2 case");
                if (resultCode == RESULT_OK) {
                    int result = intent.getIntExtra("result", 0);
                    MainActivity.currentSelectedTab = result;
                    finish();
                }
        }
    }

    public class WebAppInterface extends MainActivity {

        public Activity mActivity;

        public WebAppInterface(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * JavaScript bridge methods run on a WebView background thread, so the window change is
         * posted to the UI thread.
         */
        @JavascriptInterface
        public void changeStatusBarColor(final String colorPicker) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setBackgroundImage(mActivity, colorPicker);
                }
            });
        }

        /**
         * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
         * IllegalArgumentException for text it cannot parse. The status bar colour only shows once
         * the window draws system bar backgrounds and is not translucent, hence the two flag
         * changes first.
         */
        public void setBackgroundImage(Activity activity, String colorPicker) {

            Window window = activity.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(Color.parseColor(colorPicker));

        }
    }

    /**
     * Installs both clients and then loads urlWeb. It is called again with latestUrl from inside
     * the clients, which replaces the clients and reloads the start page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String urlWeb) {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbloading.setProgress(newProgress);
                // onPageFinished also hides the bar, so it disappears even if 100 is never
                // reported.
                if (newProgress == 100) {
                    pbloading.setVisibility(View.GONE);
                }

                String currentUrl = view.getUrl();
                if (currentUrl == null || currentUrl.equals(handledProgressUrl)) {
                    return;
                }
                handledProgressUrl = currentUrl;
                Log.d("SpinWheelWebview", "change url = " + currentUrl);
                String targetContainsPromotion = "ctl=campaign&";
                boolean promotionSaleIsContain = currentUrl.contains(targetContainsPromotion);

                String targetContainsDeal = "ctl=deal&";
                boolean dealIsContain = currentUrl.contains(targetContainsDeal);

                // Same link rules as shouldOverrideUrlLoading, applied to URLs the WebView reaches
                // without an override callback, for example through script navigation.
                if (promotionSaleIsContain) {
                    // Check for 'more=1' parameter and extract the ID
                    if (currentUrl.contains("&more=1")) {
                        // Example: "...ctl=campaign&id=42&more=1" splits to
                        // "...ctl=campaign&id=42", then on "&id=" to "42". This relies on "&id="
                        // appearing before "&more=1".
                        String[] url_sep_more = currentUrl.split("&more=1");
                        String[] url_sep_more_id = url_sep_more[0].split("&id=");
                        String webId = url_sep_more_id[1];
                        Log.d("SpinWheelWebview", "pagefinish pass id = " + webId);
                        Intent promotionProductIntent = new Intent(MegaSaleWebViewActivity.this, RecyclerPaginationActivity.class);
                        promotionProductIntent.putExtra("web_seasonal_id", webId);
                        initWebView(latestUrl);
                        startActivityForResult(promotionProductIntent, 55);
                    }
                } else if (dealIsContain) {
                    // Handle deal with possibly missing campaign_ref
                    String[] parts = currentUrl.split("&data_id=");
                    // Example: "...ctl=deal&data_id=7&campaign_ref=AB" gives dealId "7" and
                    // campaignRef "AB"; with no campaign_ref, dealId stays "7" and campaignRef is
                    // "". This relies on the URL containing "&data_id=".
                    String[] campaignSplit = parts[1].split("&campaign_ref=");
                    String dealId = campaignSplit[0];
                    String campaignRef = campaignSplit.length > 1 ? campaignSplit[1] : ""; // Default value if campaign_ref is missing
                    Log.d("SpinWheelWebview", "pagefinish pass id = " + dealId);
                    Intent dealIntent = new Intent(MegaSaleWebViewActivity.this, ProductDetailActivity.class);
                    dealIntent.putExtra("PageType", dealId);
                    dealIntent.putExtra("ref_num_price_change", campaignRef);
                    initWebView(latestUrl);
                    startActivityForResult(dealIntent, 55);
                }

            }
        });
        // Provides page-finish, error and navigation hooks; shouldOverrideUrlLoading catches link
        // taps before the page changes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbloading.setVisibility(View.GONE);
                Log.d("SpinWheelWebview", "pagefinish = " + url);


            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description,
                                        String failingUrl) {
                // Reports the failure only as a toast; the error layout and retry flags are left
                // unchanged.
                Toast.makeText(MegaSaleWebViewActivity.this,
                        "Url Error =  " + description,
                        Toast.LENGTH_LONG).show();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String currentUrl) {
                Log.d("SpinWheelWebview", "change url = " + currentUrl);

                String targetContainsPromotion = "ctl=campaign&";
                boolean promotionSaleIsContain = currentUrl.contains(targetContainsPromotion);

                String targetContainsDeal = "ctl=deal&";
                boolean dealIsContain = currentUrl.contains(targetContainsDeal);

                String webId;
                Intent intent;
                String extraKey;

                String dealId = "";
                String campaignRef = "";

                // A campaign URL without "&more=1" and any URL that is neither campaign nor deal
                // fall through to the default, so the WebView loads them itself.
                if (promotionSaleIsContain) {
                    // Check for 'more=1' parameter and extract the ID
                    if (currentUrl.contains("&more=1")) {
                        String[] url_sep_more = currentUrl.split("&more=1");
                        String[] url_sep_more_id = url_sep_more[0].split("&id=");
                        webId = url_sep_more_id[1];
                        Log.d("SpinWheelWebview", "pagefinish pass id = " + webId);
                        intent = new Intent(MegaSaleWebViewActivity.this, RecyclerPaginationActivity.class);
                        extraKey = "web_seasonal_id";
                    } else {
                        return super.shouldOverrideUrlLoading(view, currentUrl);
                    }
                } else if (dealIsContain) {
                    // Handle deal with possibly missing campaign_ref
                    String[] parts = currentUrl.split("&data_id=");
                    String[] campaignSplit = parts[1].split("&campaign_ref=");
                    dealId = campaignSplit[0];
                    campaignRef = campaignSplit.length > 1 ? campaignSplit[1] : ""; // Default value if campaign_ref is missing
                    Log.d("SpinWheelWebview", "pagefinish pass id = " + dealId);
                    intent = new Intent(MegaSaleWebViewActivity.this, ProductDetailActivity.class);
                    extraKey = "PageType";
                    // webId is reused as the value for the "PageType" extra so that a single
                    // putExtra below serves both branches.
                    webId = dealId;
                } else {
                    return super.shouldOverrideUrlLoading(view, currentUrl);
                }

                // Pass the extracted values and start the activity for result
                intent.putExtra(extraKey, webId);

                // Only deal screens get the campaign reference, which may be "".
                if (dealIsContain) {
                    intent.putExtra("ref_num_price_change", campaignRef);

                }
                initWebView(latestUrl);
                startActivityForResult(intent, 55);

                // True consumes the navigation, so the WebView never opens the campaign or deal
                // URL; the reloaded start page stays behind the new screen.
                return true;
            }

        });

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(urlWeb);
    }

    /**
     * With no connection nothing is loaded and only the dialog is shown.
     */
    private void load(boolean isConnect) {
        if (isConnect) {
            initWebView(latestUrl);
        } else {
            customPopupFunc();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history. Only when there is none does the
        // default handling run, which calls onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mega_sale_web_view);

        tbWeb = findViewById(R.id.toolbar_web_megasale);

        toolbarTitleWeb = tbWeb.findViewById(R.id.toolbar_title_web_megasale);

        frame_layout = findViewById(R.id.frame_layout_megasale);
        setSupportActionBar(tbWeb);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        tbWeb.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);

        toolbarTitleWeb.setText("Seasonal Campaign");

        tbWeb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(Activity.RESULT_OK, returnIntent);

                finish();

            }
        });

        // The views must be found before checkConnection runs, because initWebView uses mWebView
        // and pbloading straight away.
        mWebView = (WebView) findViewById(R.id.idWebview_megasale);
        pbloading = (ProgressBar) findViewById(R.id.pb_loading_megasale);
        btnRetry = (Button) findViewById(R.id.btnRetry_megasale);
        btnRetry.setOnClickListener(this);
        mhErrorLayoutHide = getErrorLayoutHideHandler();
        mlLayoutRequestError = (LinearLayout) findViewById(R.id.lLayoutRequestError_megasale);


        latestUrl = getIntent().getStringExtra("mega_sale_url");

        checkConnection();

    }


    /**
     * Stops any refresh indicator already showing and makes each later pull re-run
     * checkConnection. Each call needs swipeContainer to have been assigned.
     */
    private void refreshFunc() {


        swipeContainer.setRefreshing(false);

        // Set a listener for refresh actions
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                checkConnection();
            }
        });
        // Customize the colors of the refresh indicator
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Compares with this instance's view so that a newer instance's reference in the static
        // field is not cleared.
        if (mWebView == findViewById(R.id.idWebview_megasale)) {
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The button is hidden on every tap, but the page reloads and the spinner returns only
        // when mbErrorOccured is set; that flag is cleared so the next tap does not reload again.
        if (v.getId() == R.id.btnRetry_megasale) {
            btnRetry.setVisibility(View.GONE);
            if (mbErrorOccured) {
                mbReloadPressed = true;

                mWebView.reload();
                mbErrorOccured = false;

                pbloading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The Handler is built with no Looper, so it binds to the thread that calls this method, which
     * is the main thread from onCreate. Every message it gets hides the error layout, whatever its
     * content.
     */
    private Handler getErrorLayoutHideHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mlLayoutRequestError.setVisibility(View.GONE);
                super.handleMessage(msg);
            }
        };
    }
}
