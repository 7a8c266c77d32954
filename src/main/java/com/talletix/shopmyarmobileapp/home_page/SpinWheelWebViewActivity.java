/*
 * Shows the spin wheel link passed as a serialized SpinWheelObj inside a WebView, and its requests
 * carry the user's session id as a PHPSESSID cookie. On creation it checks connectivity, then
 * either loads the page or shows a blocking dialog whose only button closes the screen. When the
 * page's URL contains #success, after a navigation or a finished load, the activity sets
 * MainActivity.currentSelectedTab to 4, returns it as its result and finishes. The toolbar arrow
 * and back press return the current tab unchanged. The WebView is held in a static field that
 * onDestroy clears, and a nested JavaScript interface can recolor a window's status bar.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.helpers.UiHelper;

import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;
import com.talletix.shopmyarmobileapp.home_page.object.SpinWheelObj;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;
import com.talletix.shopmyarmobileapp.network_activity.ConnectivityReceiver;

import java.util.Objects;

public class SpinWheelWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives the activity unless onDestroy clears it; each onCreate overwrites it
     * with the new layout's view.
     */
    public static WebView mWebView;
    public Toolbar tbWeb;
    public TextView toolbarTitleWeb;
    public ProgressBar pbloading;
    public FrameLayout frame_layout;

    public LinearLayout mlLayoutRequestError;

    public Button btnRetry;
    public Handler mhErrorLayoutHide;
    /**
     * Gates the Retry button: a reload only happens while this is true, and onClick clears it
     * again after reloading.
     */
    public boolean mbErrorOccured = false;
    public boolean mbReloadPressed = false;

    public SpinWheelObj spinWheelObj;
    public UserObj userObj;
    /**
     * The URL loaded at start and again on success; it stays empty when the intent has no extras.
     */
    public String latestUrl = "";

    public boolean isConnected;

    public Dialog customDialog;

    public Button btnNo, btnYes;
    public TextView messageTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel_web_view);
        tbWeb = findViewById(R.id.toolbar_web);
        toolbarTitleWeb = tbWeb.findViewById(R.id.toolbar_title_web);
        frame_layout = findViewById(R.id.frame_layout);
        setSupportActionBar(tbWeb);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        tbWeb.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        tbWeb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        // on below line we are initializing our web view.
        mWebView = findViewById(R.id.idWebview);
        pbloading = findViewById(R.id.pb_loading);

        btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);
        mhErrorLayoutHide = getErrorLayoutHideHandler();
        mlLayoutRequestError = findViewById(R.id.lLayoutRequestError);


        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both objects are read as Serializable extras under linkParam and userObj; userObj
            // supplies the session id for the cookie set in initWebView.
            spinWheelObj = (SpinWheelObj) bundle.getSerializable("linkParam");
            userObj = (UserObj) bundle.getSerializable("userObj");
            latestUrl = spinWheelObj.getUrl();
            if (spinWheelObj.getPage_title()==null){
                toolbarTitleWeb.setText("");
            } else {
                toolbarTitleWeb.setText(spinWheelObj.getPage_title());
            }
        }
        // Runs after the extras are read, because the page load needs latestUrl and userObj.
        checkConnection();
    }

    private void checkConnection() {
        isConnected = ConnectivityReceiver.isConnected(this);
        load(isConnected);
    }

    private void load(boolean isConnect) {
        if (isConnect) {
            initWebView(latestUrl);
        } else {
            // When offline, nothing is loaded; the dialog is the only way forward, and it closes
            // the activity.
            customPopupFunc();
        }
    }

    private void customPopupFunc() {
        customDialog = new Dialog(SpinWheelWebViewActivity.this);
        customDialog.setContentView(R.layout.custom_popup_dialog);

        btnNo = customDialog.findViewById(R.id.btnNo);
        btnYes = customDialog.findViewById(R.id.btnYes);

        messageTv = customDialog.findViewById(R.id.messageTv);
        messageTv.setText("Internet not available. Please check your internet connection and try again.");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                finish();
            }
        });
        btnNo.setVisibility(View.GONE);

        UiHelper.setWindowBackgroundColor(Color.TRANSPARENT, customDialog.getWindow());
        // Neither back nor an outside touch can cancel the dialog, so Yes is the only way to
        // dismiss it.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    private Handler getErrorLayoutHideHandler() {
        // Any message sent to this handler hides the error layout, whatever the message holds.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mlLayoutRequestError.setVisibility(View.GONE);
                super.handleMessage(msg);
            }
        };
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbloading.setProgress(newProgress); //Update the bar; it disappears once the URL is loaded
                // Success is checked both here, after a complete load at 100, and in
                // shouldOverrideUrlLoading on navigation; either path returns tab 4 and finishes.
                if (newProgress == 100) {
                    pbloading.setVisibility(View.GONE);
                    String path = view.getUrl(); // Get the url changes
                    if (path.contains("#success")) {
                        // The page is loaded again just before finishing; the same steps repeat in
                        // shouldOverrideUrlLoading below.
                        initWebView(latestUrl);
                        MainActivity.currentSelectedTab = 4;
                        Intent intent = new Intent();
                        intent.putExtra("result", MainActivity.currentSelectedTab);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbloading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(SpinWheelWebViewActivity.this, "Url Error =  " + description, Toast.LENGTH_LONG).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("#success")) {
                    initWebView(latestUrl);
                    MainActivity.currentSelectedTab = 4;
                    Intent intent = new Intent();
                    intent.putExtra("result", MainActivity.currentSelectedTab);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returns the default handling, so the WebView still loads the URL itself, whether
                // or not it is the success URL.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.getSettings().setBuiltInZoomControls(true);
        // JavaScript is on so the page's scripts run; the lint warning for this is suppressed on
        // the method.
        mWebView.getSettings().setJavaScriptEnabled(true);

        //Shared cookies
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mWebView.getContext());  //Create a singleton CookieSyncManager within a context

        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true); // Let sharedCookies be accepted

        // Runs before setCookie, so the cookie set next is not removed along with the other
        // session cookies.
        cookieManager.removeSessionCookie();// Delete session cookies

        // Sets PHPSESSID to the user's session id with path / for the page URL, before loadUrl, so
        // the first request already carries it.
        cookieManager.setCookie(url, "PHPSESSID=" + userObj.getSess_id() + "; path=/;" + url);

        // sync pushes the cookie store before the page request is made.
        cookieSyncManager.sync();
        cookieManager.getCookie(url);

        mWebView.loadUrl(url);
    }

    /**
     * Shows the Retry button together with the error layout; the handler built in
     * getErrorLayoutHideHandler hides the layout again.
     */
    private void showErrorLayout() {
        btnRetry.setVisibility(View.VISIBLE);
        mlLayoutRequestError.setVisibility(View.VISIBLE);
    }

    //on below line method to override on back pressed.
    @Override
    public void onBackPressed() {
                // Returns the tab MainActivity.currentSelectedTab holds, with RESULT_OK, so the
                // caller gets a result whenever the user backs out.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", MainActivity.currentSelectedTab);
                setResult(RESULT_OK, resultIntent);
                finish();
    }

    //on below line creating method to override key down event.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //on below line checking the key code.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                // The back key walks the WebView's page history before it leaves the screen.
                mWebView.goBack();
            return true;
        }
        // With no page history left, the key goes to the default handling, which ends in
        // onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points at this activity's WebView, so a view
        // set by a newer instance's onCreate is kept.
        if (mWebView == findViewById(R.id.idWebview)) {
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Retry hides itself at once, then reloads only if an error was flagged, and shows the
        // progress bar until the page finishes.
        if (v.getId() == R.id.btnRetry) {
            btnRetry.setVisibility(View.GONE);
            if (!mbErrorOccured) {
                return;
            }
            mbReloadPressed = true;
            mWebView.reload();
            mbErrorOccured = false;
            pbloading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A nested class extending MainActivity; once exposed to page JavaScript, it lets a page set
     * mActivity's status bar color.
     */
    public class WebAppInterface extends MainActivity {
        public Activity mActivity;

        public WebAppInterface(Activity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void changeStatusBarColor(final String hexColor) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setBackgroundImage(mActivity, hexColor);
                }
            });
        }

        public void setBackgroundImage(Activity context, String color) {
            Window window = context.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Color.parseColor accepts forms such as #RRGGBB, so "#FF0000" turns the bar red, and
            // it throws IllegalArgumentException on text it cannot parse. Adding
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing the translucent flag above are needed
            // for setStatusBarColor to take effect.
            window.setStatusBarColor(Color.parseColor(color));
        }
    }
}
