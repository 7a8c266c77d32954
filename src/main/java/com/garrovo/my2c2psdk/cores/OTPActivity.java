/*
 * Hosts a payment web page in a WebView and turns what that page does into a My2c2pResponse
 * returned through setResult. onCreate reads the My2c2pSDK and the open URL from the intent
 * extras, picks the production or test term URL and regex from My2c2pConfig, and loads the page.
 * PaymentWebViewClient tracks each page as it loads. It sets the page-type flags and switches the
 * cancel button between Cancel and Close. When the loaded page matches the term URL, it runs a
 * script that hands the page's paymentResponse value to JsBridge. Load errors, a bad setup and the
 * cancel button also finish the activity with a response.
 */
package com.garrovo.my2c2psdk.cores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.helper.AppUtils;
import app.payment.common.InputValidator;

import com.alipay.sdk.app.H5PayInterceptRunnable;
import com.alipay.sdk.app.PayTask;
import com.garrovo.my2c2psdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTPActivity extends FragmentActivity {
    public Button cancelButton;
    public LinearLayout rootLayout;
    public ProgressBar progressBar;
    /**
     * True while the progress bar is shown; onPageStarted and onPageFinished check it so each one
     * shows or hides the bar only when its state changes.
     */
    public boolean loading;
    public My2c2pSDK m2C2PSDK;
    public WebView webView;
    /**
     * First page to load; if it is absent or empty, the activity ends with the invalid-open-url
     * error.
     */
    public String openUrl;
    /**
     * Term URL and its regex decide which loaded page carries the final payment response.
     */
    public String apiTermUrl;
    public String apiTermUrlRegex;
    /**
     * These flags are recomputed on every onPageFinished from the full loaded URL. They choose the
     * cancel button's text, and for the 123 channel they choose the result that finishWithResult
     * returns.
     */
    public boolean isPaywith123Page = false;
    public boolean isGenericSlipPage = false;
    public boolean isPaySlipPage = false;
    public boolean isResultPage = false;
    public boolean isWebpaymentResultPage = false;

    // Host lookup failures (-2) on unionpay.com pages are not reported
    public static boolean isReportableError(String failingUrl, int errorCode) {
        // Any other error code on those pages, and any error on other pages, is reported.
        if (!failingUrl.contains("unionpay.com") || errorCode != -2) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my2c2p_otp);
        AppUtils.prepareActivity(this);
        AppUtils.prepareContentView(this, findViewById(android.R.id.content));
        // Starts empty so it is not null when the intent has no extras.
        this.apiTermUrl = "";
        this.rootLayout = findViewById(R.id.ll_root);
        this.progressBar = findViewById(R.id.pb_loading);
        this.cancelButton = findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(new OTPCancelListener(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            My2c2pSDK my2c2pSDK = extras.getParcelable("My2c2pSDK");
            this.m2C2PSDK = my2c2pSDK;
            if (my2c2pSDK == null) {
                // A missing SDK ends the activity before any page loads.
                finishWithError(getResources().getString(R.string.my2c2pSDK_invalid_sdk));
                return;
            }
            My2c2pConfig.getInstance(this);
            // productionMode picks both the term URL and its regex from the same set, so the two
            // always belong together.
            this.apiTermUrl = this.m2C2PSDK.productionMode ? My2c2pConfig.getInstance(this).apiTermUrlProd : My2c2pConfig.getInstance(this).apiTermUrl;
            this.apiTermUrlRegex = this.m2C2PSDK.productionMode ? My2c2pConfig.getInstance(this).apiTermUrlProdRegex : My2c2pConfig.getInstance(this).apiTermUrlRegex;
            this.openUrl = extras.getString("MY2C2P_OPEN_URL");
        }
        // Without extras, or with MY2C2P_OPEN_URL missing or empty, control falls through to the
        // invalid-open-url error.
        if (this.openUrl != null && !this.openUrl.isEmpty()) {
            this.progressBar.setVisibility(View.VISIBLE);
            // Set before loading, so the first onPageStarted does not show the bar again.
            this.loading = true;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, 101);
            this.webView = new WebView(this);
            this.webView.setLayoutParams(layoutParams);
            // JavaScript is needed for the injected result script and for the HTMLOUT bridge.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.setWebViewClient(new PaymentWebViewClient());
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            // LOAD_NO_CACHE makes each page come from the network rather than from the cache.
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // The name HTMLOUT is the one the injected script calls as window.HTMLOUT.
            this.webView.addJavascriptInterface(new JsBridge(), "HTMLOUT");
            this.webView.loadUrl(this.openUrl);
            this.rootLayout.addView(this.webView);
            return;
        }
        finishWithError(getResources().getString(R.string.my2c2pSDK_invalid_open_url));
    }

    /**
     * The back key is ignored, so the screen is left through the cancel or close button or through
     * the paths that call finish.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns status F, code 501 and the given message with RESULT_OK, so the caller reads the
     * outcome from the Response extra.
     */
    private void finishWithError(String message) {
        Intent intent = new Intent();
        My2c2pResponse my2c2pResponse = new My2c2pResponse();
        my2c2pResponse.setStatus("F");
        my2c2pResponse.setRespCode("501");
        my2c2pResponse.setFailReason(message);
        intent.putExtra("Response", my2c2pResponse);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the result when the cancel or close button is pressed, using the channel, the channel
     * code and the page flags.
     */
    public static void finishWithResult(OTPActivity activity) {
        int resultCode;
        Intent intent = new Intent();
        My2c2pResponse my2c2pResponse = new My2c2pResponse();
        // Examples: on the 123 channel with channelCode "webpay" in any case, the result is status
        // and code 003, channel "003" and RESULT_CANCELED. On the 123 channel on a slip page with
        // another code, it is 001 "success (pending)", channel "002" and RESULT_OK. Any other
        // channel gives C/301 with RESULT_CANCELED.
        if (activity.m2C2PSDK.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) && (activity.isPaywith123Page || activity.isGenericSlipPage || activity.isPaySlipPage || activity.m2C2PSDK.channelCode.equalsIgnoreCase("WEBPAY"))) {
            if (activity.m2C2PSDK.channelCode.equalsIgnoreCase("WEBPAY")) {
                my2c2pResponse.setStatus("003");
                my2c2pResponse.setRespCode("003");
                my2c2pResponse.setFailReason("The transaction is canceled");
            } else {
                my2c2pResponse.setStatus("001");
                my2c2pResponse.setRespCode("001");
                my2c2pResponse.setFailReason("success (pending)");
            }
            my2c2pResponse.setVersion(activity.m2C2PSDK.version);
            my2c2pResponse.setMerchantID(activity.m2C2PSDK.merchantID);
            my2c2pResponse.setSubMerchantID(activity.m2C2PSDK.subMerchantID);
            // Amount is formatted for the SDK's currency by InputValidator before it is returned.
            my2c2pResponse.setAmount(InputValidator.formatAmount(activity.m2C2PSDK.currencyCode, activity.m2C2PSDK.amount));
            my2c2pResponse.setUniqueTransactionCode(activity.m2C2PSDK.uniqueTransactionCode);
            my2c2pResponse.setPaymentChannel(activity.m2C2PSDK.channelCode.equalsIgnoreCase("WEBPAY") ? "003" : "002");
            intent.putExtra("Response", my2c2pResponse);
            resultCode = activity.m2C2PSDK.channelCode.equalsIgnoreCase("WEBPAY") ? RESULT_CANCELED : RESULT_OK;
        } else {
            my2c2pResponse.setStatus("C");
            my2c2pResponse.setRespCode("301");
            my2c2pResponse.setFailReason("The transaction is canceled");
            intent.putExtra("Response", my2c2pResponse);
            resultCode = RESULT_CANCELED;
        }
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    /**
     * Object exposed to the page's JavaScript as window.HTMLOUT.
     */
    public final class JsBridge {
        public final OTPActivity activity = OTPActivity.this;

        public JsBridge() {
        }

        /**
         * WebView calls JavascriptInterface methods on a background thread, so the response string
         * is passed to PaymentResultTask on the UI thread.
         */
        @JavascriptInterface
        public final void my2c2pCallback(String response) {
            OTPActivity.this.runOnUiThread(new PaymentResultTask(this, response));
        }
    }

    public final class PaymentWebViewClient extends WebViewClient {
        public final OTPActivity activity = OTPActivity.this;
        /**
         * True from page start until that page finishes, and it is set again when a result page
         * finishes.
         */
        public boolean pageInProgress;
        /**
         * Posted on cancelButton 62 seconds after each page start. It is removed when a non-result
         * page finishes and left pending on result pages.
         */
        public Runnable timeoutRunnable = new ShowProgressTask(this);

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // URLs with the alipays scheme are swallowed and never loaded.
            if (url != null && url.startsWith("alipays")) {
                return true;
            }
            // Null URLs and every channel other than Alipay get the default handling.
            if (url == null || !m2C2PSDK.paymentChannel.equals(My2c2pSDK.PaymentChannel.ALIPAY)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            boolean intercepted = false;
            PayTask payTask = new PayTask(OTPActivity.this);
            PayResultBridge payResultBridge = new PayResultBridge(this, webView);
            synchronized (payTask) {
                // PayTask pulls order info out of the H5 URL. If there is any, payment runs on a
                // new thread through H5PayInterceptRunnable, which reports to PayResultBridge. If
                // there is none, the URL is loaded in this WebView.
                String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
                if (!TextUtils.isEmpty(orderInfo)) {
                    new Thread(new H5PayInterceptRunnable(payTask, orderInfo, true, payResultBridge)).start();
                }
                if (!TextUtils.isEmpty(orderInfo)) {
                    intercepted = true;
                }
            }
            if (!intercepted) {
                webView.loadUrl(url);
            }
            // Returning true stops the WebView from navigating by itself, so for Alipay URLs
            // loading happens only through the loadUrl call above.
            return true;
        }

        public PaymentWebViewClient() {
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            this.pageInProgress = false;
            String urlWithoutQuery;
            // Keeps only the text before the first "?", and it is used only for the term URL
            // check; the page flags below match the full URL.
            if (url.indexOf("?") != -1) {
                urlWithoutQuery = url.substring(0, url.indexOf("?"));
            } else {
                urlWithoutQuery = url;
            }
            try {
                // matches() needs the whole URL to fit, so, for example, a result page is
                // recognised only when it carries a "?response=" part.
                OTPActivity.this.isPaywith123Page = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/payment/paywith123process.aspx([?a-zA-Z0-9=&]*)", Pattern.CASE_INSENSITIVE).matcher(url).matches();
                OTPActivity.this.isGenericSlipPage = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/PaymentMerchant/PaymentSlip/Generic/([?a-zA-Z0-9=&/]+)", Pattern.CASE_INSENSITIVE).matcher(url).matches();
                OTPActivity.this.isPaySlipPage = Pattern.compile("(?i)^https://([a-zA-Z0-9./]+)/payment/pay/slip", Pattern.CASE_INSENSITIVE).matcher(url).matches();
                OTPActivity.this.isResultPage = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/payment/result([?a-zA-Z0-9=&.]*)\\?response=([?a-zA-Z0-9=&]+)", Pattern.CASE_INSENSITIVE).matcher(url).matches();
                OTPActivity.this.isWebpaymentResultPage = Pattern.compile("(?i)^https://([a-zA-Z0-9.]+)/PaymentMerchant/webpayment/result/\\?paymentCode=([?a-zA-Z0-9=&]+)", Pattern.CASE_INSENSITIVE).matcher(url).matches();
            } catch (Exception ignored) {
            }
            try {
                // On ordinary pages Cancel is shown and the timeout removed. On result pages
                // Cancel is hidden and the timeout stays pending.
                if (cancelButton != null && this.timeoutRunnable != null) {
                    if (!OTPActivity.this.isResultPage && !OTPActivity.this.isWebpaymentResultPage) {
                        cancelButton.setVisibility(View.VISIBLE);
                        cancelButton.removeCallbacks(this.timeoutRunnable);
                    } else {
                        this.pageInProgress = true;
                        cancelButton.setVisibility(View.GONE);
                    }
                }
                Button button;
                String buttonText;
                // The button reads Cancel only on ordinary pages when channelCode is not exactly
                // "WEBPAY". Result, slip and 123 pages, and WEBPAY, show Close.
                if (!OTPActivity.this.isResultPage && !OTPActivity.this.isWebpaymentResultPage && !OTPActivity.this.isPaySlipPage && !OTPActivity.this.isPaywith123Page && !OTPActivity.this.isGenericSlipPage && !m2C2PSDK.channelCode.equals("WEBPAY")) {
                    button = cancelButton;
                    buttonText = OTPActivity.this.getResources().getString(R.string.my2c2pSDK_btn_cancel);
                } else {
                    button = cancelButton;
                    buttonText = OTPActivity.this.getResources().getString(R.string.my2c2pSDK_close);
                }
                button.setText(buttonText);
                // Hides the progress bar once per load, looking the bar up again if the field is
                // null.
                if (loading) {
                    if (progressBar == null) {
                        progressBar = OTPActivity.this.findViewById(R.id.pb_loading);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    loading = false;
                }
                if (apiTermUrl != null && apiTermUrlRegex != null) {
                    try {
                        // Compare the term URL and the loaded page with the regex's first group removed
                        Pattern pattern = Pattern.compile(apiTermUrlRegex);
                        Matcher termMatcher = pattern.matcher(apiTermUrl);
                        String termKey;
                        // groupCount() > 1 needs at least two groups in the regex. The key is the
                        // whole match with the span of group 1 cut out, so a match "abXcd" whose
                        // group 1 is "X" gives "abcd".
                        if (termMatcher.find() && termMatcher.groupCount() > 1) {
                            StringBuilder builder = new StringBuilder(termMatcher.group(0));
                            builder.replace(termMatcher.start(1), termMatcher.end(1), "");
                            termKey = builder.toString();
                        } else {
                            termKey = "";
                        }
                        Matcher pageMatcher = pattern.matcher(urlWithoutQuery);
                        String pageKey;
                        if (pageMatcher.find() && pageMatcher.groupCount() > 1) {
                            StringBuilder builder = new StringBuilder(pageMatcher.group(0));
                            builder.replace(pageMatcher.start(1), pageMatcher.end(1), "");
                            pageKey = builder.toString();
                        } else {
                            pageKey = "";
                        }
                        // Equal non-empty keys hide Cancel and inject the result script. There is
                        // no return, but the next check needs both keys empty, so it cannot fire
                        // as well.
                        if (!termKey.isEmpty() && !pageKey.isEmpty() && termKey.equalsIgnoreCase(pageKey)) {
                            if (cancelButton != null) {
                                cancelButton.setVisibility(View.GONE);
                            }
                            // Pass the page's payment response to the JavaScript bridge
                            webView.loadUrl("javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()");
                        }
                        // When the regex gives neither URL a key, the code falls back to a
                        // case-insensitive compare with "http:" and "https:" removed, so pages
                        // that differ only in scheme or case still match. If only one key is
                        // empty, neither branch fires.
                        if (termKey.isEmpty() && pageKey.isEmpty() && apiTermUrl.replaceAll("(https:|http:)", "").equalsIgnoreCase(urlWithoutQuery.replaceAll("(https:|http:)", ""))) {
                            if (cancelButton != null) {
                                cancelButton.setVisibility(View.GONE);
                            }
                            webView.loadUrl("javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()");
                            return;
                        }
                    } catch (Exception e) {
                        // A regex that fails to compile, or any other error in the block, falls
                        // back to the same scheme-free compare.
                        if (apiTermUrl.replaceAll("(https:|http:)", "").equalsIgnoreCase(urlWithoutQuery.replaceAll("(https:|http:)", ""))) {
                            if (cancelButton != null) {
                                cancelButton.setVisibility(View.GONE);
                            }
                            webView.loadUrl("javascript:( function () { var resultSrc = document.getElementById(\"paymentResponse\").value; window.HTMLOUT.my2c2pCallback(resultSrc); } ) ()");
                            return;
                        }
                    }
                }
            } catch (Exception ignored) {
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            this.pageInProgress = true;
            try {
                if (cancelButton != null) {
                    // Unless onPageFinished removes it first, timeoutRunnable runs 62000 ms after
                    // this page starts.
                    cancelButton.postDelayed(this.timeoutRunnable, 62000L);
                    // Cancel is hidden while a page loads, except on the 123 channel with a
                    // channelCode other than "WEBPAY".
                    if (!m2C2PSDK.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE) || m2C2PSDK.channelCode.equals("WEBPAY")) {
                        cancelButton.setVisibility(View.GONE);
                    }
                }
                // Shows the progress bar only if it is not already showing.
                if (!OTPActivity.this.loading) {
                    if (progressBar == null) {
                        progressBar = OTPActivity.this.findViewById(R.id.pb_loading);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    loading = true;
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Errors that are not reportable get the default WebView handling, and the page stays
            // open.
            if (!OTPActivity.isReportableError(failingUrl, errorCode)) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            }
            loading = false;
            progressBar.setVisibility(View.INVISIBLE);
            Intent intent = new Intent();
            My2c2pResponse my2c2pResponse = new My2c2pResponse();
            my2c2pResponse.setStatus("F");
            // A description such as "Timeout" becomes "Timeout , Please try again."; a null or
            // empty one gets the default text. Like the other errors, this returns with RESULT_OK,
            // here with code 500.
            my2c2pResponse.setFailReason(description != null && !description.isEmpty() ? description + " , Please try again." : "Couldn't connect to server, Please try again.");
            my2c2pResponse.setRespCode("500");
            intent.putExtra("Response", my2c2pResponse);
            OTPActivity.this.setResult(RESULT_OK, intent);
            OTPActivity.this.finish();
        }
    }
}
