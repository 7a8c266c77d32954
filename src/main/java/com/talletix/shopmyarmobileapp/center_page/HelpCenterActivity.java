/*
 * Shows the FAQ page in a WebView with a toolbar back arrow and a progress bar. The page address
 * is BuildConfig.BaseUrl with exactly one trailing slash, followed by the FAQ path. MyBrowser
 * keeps every link inside the WebView, shows the progress bar when a page starts and records load
 * errors in mbErrorOccured. When a reload was flagged and no error was recorded, it schedules a
 * message on mhErrorLayoutHide. The chrome client updates the progress bar and hides it at 100.
 */
package com.talletix.shopmyarmobileapp.center_page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talletix.shopmyarmobileapp.BuildConfig;
import com.talletix.shopmyarmobileapp.MainActivity;
import com.talletix.shopmyarmobileapp.R;

public class HelpCenterActivity extends AppCompatActivity {
    public Toolbar toolbarSetting;
    public TextView sTitle;
    public ProgressBar progressBarSetting;
    public WebView wbHelpCenter;

    /**
     * Set by onReceivedError and read in onPageFinished to decide whether the error layout may be
     * hidden.
     */
    public boolean
            mbErrorOccured = false;
    /**
     * When true, a page finish without a recorded error schedules the hide and clears this flag.
     */
    public boolean
            mbReloadPressed = false;
    public Handler
            mhErrorLayoutHide;

    public class MyBrowser extends WebViewClient {
        private MyBrowser() {}

        private void hideErrorLayout() {
            // Sends an empty message with what 10000 after 200 ms; the handler that receives it
            // decides what is hidden.
            HelpCenterActivity.this.mhErrorLayoutHide.sendEmptyMessageDelayed(10000, 200L);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true keeps navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            progressBarSetting.setVisibility(View.VISIBLE);
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            HelpCenterActivity.this.mbErrorOccured = true;
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Both conditions must hold: no error recorded and a reload flagged.
            if ((!HelpCenterActivity.this.mbErrorOccured) &&
                    (HelpCenterActivity.this.mbReloadPressed))
            {
                hideErrorLayout();
                HelpCenterActivity.this.mbReloadPressed = false;
            }
            super.onPageFinished(view, url);
            // Hides the progress bar on every page finish, including those with errors.
            progressBarSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        toolbarSetting = findViewById(R.id.toolbar_setting);
        progressBarSetting = findViewById(R.id.progress_bar_setting);

        setSupportActionBar(toolbarSetting);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sTitle = toolbarSetting.findViewById(R.id.toolbar_title_setting);
        sTitle.setText("Info");
        toolbarSetting.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbarSetting.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.currentSelectedTab = 4;
                finish();
            }
        });

        // Shows the progress bar before the first load, so it is visible until the chrome client
        // or onPageFinished hides it.
        progressBarSetting.setVisibility(View.VISIBLE);

        wbHelpCenter = findViewById(R.id.wb_help_center);

        wbHelpCenter.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                super.onProgressChanged(view, progress);
                progressBarSetting.setProgress(progress);
                if (progress == 100) {
                    progressBarSetting.setVisibility(View.GONE);
                }
            }
        });
        wbHelpCenter.setWebViewClient(new HelpCenterActivity.MyBrowser());
        wbHelpCenter.getSettings().setBuiltInZoomControls(true);
        wbHelpCenter.getSettings().setLoadsImagesAutomatically(true);
        wbHelpCenter.getSettings().setJavaScriptEnabled(true);
        wbHelpCenter.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The regex replaces an optional final slash with a single slash, so abc and abc/ both
        // become abc/ before the path is appended.
        wbHelpCenter.loadUrl(BuildConfig.BaseUrl.replaceFirst("/?$", "/") + "wap/index.php?ctl=faq&act=index_app");
    }


    @Override
    public void onBackPressed() {
        // Sets the tab before the default back handling closes the screen.
        MainActivity.currentSelectedTab = 4;
        super.onBackPressed();
    }

}
