/*
 * Runs a card payment screen, either with its own UI or without it. onCreate reads a parcelable
 * My2c2pSDK from the launching intent, initialises My2c2pConfig with its private key, then fills
 * in the UI layout and starts a merchant-details loader, or picks a payment fragment for the
 * non-UI layout. onResume checks the request parameters and, on the first failure, ends the
 * activity with a "Response" extra whose status is "F"; cancelTransaction ends it with status "C".
 * The fields are public and shared with the static updateMerchantInfo and with PaymentHandler.
 * PaymentHandler uses message 0 to show merchant data and payment options, and message 1 to close
 * the progress dialog.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import payment.data.CurrencyRecord;
import payment.data.MerchantDetailRequest;
import payment.data.MerchantDetails;
import payment.data.TabItemList;
import app.payment.sdk.error.PaymentException;
import app.payment.ui.CardFragment;
import app.payment.ui.DirectPaymentFragment;
import app.payment.ui.PaymentFragment;
import app.payment.common.InputValidator;
import app.helper.AppUtils;

import com.garrovo.my2c2psdk.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * merchantDetails and tabItems are read in this class but never assigned in it, so they stay null
 * unless something outside sets them, and the code that reads them has to allow for null.
 */
public class My3DSActivity extends FragmentActivity {

    public My2c2pSDK m2C2PSDK;
    public Button cancelButton;
    public LinearLayout paymentMethodDetailsLayout;
    public RelativeLayout productDetailsLayout;
    public LinearLayout invoiceNoLayout;
    public LinearLayout amountLayout;
    public LinearLayout processingLayout;
    /**
     * An empty string means no error. onCreate sets it when the key is bad or the loader can't be
     * built, and onResume finishes with an error whenever it is non-empty.
     */
    public String errorMessage = "";
    public TextView productDetailsText;
    public TextView invoiceNoText;
    public TextView amountText;
    public TextView merchantNameText;
    public TextView addressText;
    public TextView contactEmailText;
    public TextView payingToTitleText;
    public CardFragment cardFragment;
    public TabItemList tabItems;
    public ImageView merchantIconView;
    public MerchantDetails merchantDetails;
    public ProgressDialog progressDialog;
    /**
     * Built when the activity object is constructed, so its Handler is tied to the looper of the
     * thread that creates the activity.
     */
    public final PaymentHandler paymentHandler = new PaymentHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A bundle nested under "My2c2pSDKBundle" is preferred; otherwise the intent's own extras
        // are searched for the "My2c2pSDK" parcelable.
        Bundle bundle = intent.getBundleExtra("My2c2pSDKBundle");
        if (null == bundle) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            m2C2PSDK = bundle.getParcelable("My2c2pSDK");
        } else {
            // Returns before setContentView, so m2C2PSDK stays null and onResume finishes with
            // code "201".
            return;
        }
        if (m2C2PSDK != null) {
            errorMessage = "";
            try {
                // initPK can throw PaymentException or StringIndexOutOfBoundsException. Both are
                // caught below and the rest of setup is skipped, leaving only errorMessage for
                // onResume to report.
                My2c2pConfig.initPK(this, m2C2PSDK.privateKey);
                My2c2pConfig.getInstance(this).isProductionMode = m2C2PSDK.productionMode;
                progressDialog = AppUtils.createProgressDialog(this);
                // The UI path always forces version "9.4" and OPEN_LOOP cards, whatever the caller
                // passed in.
                if (m2C2PSDK.paymentUI) {
                    m2C2PSDK.version = "9.4";
                    m2C2PSDK.cardType = My2c2pSDK.CardType.OPEN_LOOP;
                    setContentView(R.layout.activity_my2c2p_3ds_payment_ui);
                    paymentMethodDetailsLayout = findViewById(R.id.ll_paymentMethodDetails);
                    invoiceNoLayout = findViewById(R.id.ll_invoiceNoDetails);
                    amountLayout = findViewById(R.id.ll_amountDetails);
                    processingLayout = findViewById(R.id.ll_payment_processing);
                    productDetailsLayout = findViewById(R.id.rl_productDetails);
                    productDetailsText = findViewById(R.id.tv_productDetails);
                    invoiceNoText = findViewById(R.id.tv_invoiceNo);
                    amountText = findViewById(R.id.tv_amount);
                    merchantNameText = findViewById(R.id.tv_merchant_name);
                    addressText = findViewById(R.id.tv_address);
                    contactEmailText = findViewById(R.id.tv_contact_email);
                    payingToTitleText = findViewById(R.id.tv_paying_to_title);
                    merchantIconView = findViewById(R.id.iv_merchant_icon);
                    cancelButton = findViewById(R.id.btn_cancel);
                    cancelButton.setOnClickListener(new My3DSClickListener(this));
                    // The card fragment is committed before merchant details arrive;
                    // PaymentHandler message 0 later fills in its payment options.
                    showCardFragment();
                    paymentMethodDetailsLayout.setVisibility(View.VISIBLE);
                    setProcessingVisibility(View.VISIBLE);
                    productDetailsText.setText(m2C2PSDK.desc);
                    invoiceNoText.setText(m2C2PSDK.uniqueTransactionCode);
                    // Locale.US with "%.2f" rounds to two decimals with a dot, so an amount of
                    // 12.5 is shown as "<alpha code> 12.50".
                    String amount = String.format(Locale.US, "%.2f", m2C2PSDK.amount);
                    if (amount.indexOf(",") != -1) {
                        amount = amount.replace(",", ".");
                    }
                    amountText.setText(CurrencyRecord.toAlphaCode(m2C2PSDK.currencyCode) + " " + amount);
                    // Amount, transaction code and stored-card ID are cleared before
                    // createMerchantDetailsLoader runs, so the merchant request below carries 0.0
                    // and empty strings in tokenize mode. Moving this block after the loader call
                    // would send the caller's values instead.
                    if (m2C2PSDK.tokenizeWithoutAuthorization) {
                        payingToTitleText.setText(getResources().getString(R.string.my2c2pSDK_paying_tokenize));
                        productDetailsLayout.setVisibility(View.GONE);
                        invoiceNoLayout.setVisibility(View.GONE);
                        amountLayout.setVisibility(View.GONE);
                        m2C2PSDK.amount = 0.0;
                        m2C2PSDK.uniqueTransactionCode = "";
                        m2C2PSDK.storedCardUniqueID = "";
                    }
                    LoaderManager.LoaderCallbacks<JSONObject> merchantDetailsLoader = createMerchantDetailsLoader();
                    if (merchantDetailsLoader != null) {
                        // Loader ID 4; initLoader reuses an existing loader with that ID instead
                        // of building a new one.
                        getSupportLoaderManager().initLoader(4, null, merchantDetailsLoader);
                    } else {
                        // Reported by onResume with an empty response code, because code only gets
                        // a value in the validation branches.
                        errorMessage = "Unable to load merchant details";
                    }
                } else {
                    m2C2PSDK.version = "9.4";
                    // CLOSED_LOOP is chosen only for an installment transaction of type LOAN_CARD;
                    // every other non-UI request uses OPEN_LOOP.
                    if (m2C2PSDK.ippTransaction && m2C2PSDK.installmentType.equals(My2c2pSDK.InstallmentType.LOAN_CARD)) {
                        m2C2PSDK.cardType = My2c2pSDK.CardType.CLOSED_LOOP;
                    } else {
                        m2C2PSDK.cardType = My2c2pSDK.CardType.OPEN_LOOP;
                    }

                    setContentView(R.layout.activity_my2c2p_3ds_payment_non_ui);
                    // Mobile-wallet channels get a PaymentFragment that also receives the channel
                    // as a serializable; all other channels get a DirectPaymentFragment with only
                    // the SDK object.
                    if (AppUtils.isMobileWalletChannel(m2C2PSDK)) {
                        PaymentFragment paymentFragment = new PaymentFragment();
                        Bundle fragmentBundle = new Bundle();
                        fragmentBundle.putParcelable("My2c2pSDK", m2C2PSDK);
                        fragmentBundle.putSerializable("PaymentChannel", m2C2PSDK.paymentChannel);
                        paymentFragment.setArguments(fragmentBundle);
                        replaceFragment(paymentFragment);
                    } else {
                        DirectPaymentFragment directPaymentFragment = new DirectPaymentFragment();
                        Bundle fragmentBundle = new Bundle();
                        fragmentBundle.putParcelable("My2c2pSDK", m2C2PSDK);
                        directPaymentFragment.setArguments(fragmentBundle);
                        replaceFragment(directPaymentFragment);
                    }
                }
            } catch (PaymentException e) {
                errorMessage = "Invalid My2c2pKey";
                e.printStackTrace();
            } catch (StringIndexOutOfBoundsException e) {
                errorMessage = "Invalid My2c2pKey";
                e.printStackTrace();
            }
        }
    }

    /**
     * The fragment's simple class name serves as both its tag and its back-stack entry name, so it
     * can be found later with findFragmentByTag.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_holder, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Works like replaceFragment but adds a right-to-left slide animation; public so hosted
     * fragments can move forward with it.
     */
    public final void slideInFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.replace(R.id.fragment_holder, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Builds a new CardFragment on every call and overwrites the cardFragment field, so
     * PaymentHandler always talks to the most recent instance. Its slide animations run
     * left-to-right, the reverse of slideInFragment.
     */
    private void showCardFragment() {
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putParcelable("My2c2pSDK", m2C2PSDK);
        cardFragment = new CardFragment();
        cardFragment.setArguments(fragmentBundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.fragment_holder, cardFragment, cardFragment.getClass().getSimpleName());
        transaction.addToBackStack(CardFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * With exactly one tab item there is no option list to go back to, so the transaction is
     * cancelled. With null or several items the card fragment is shown again.
     */
    public final void navigateBack() {
        TabItemList tabItems = getTabItems();
        if (tabItems != null && tabItems.items.size() == 1) {
            cancelTransaction();
        } else {
            showCardFragment();
        }
    }

    /**
     * Uses the same test as navigateBack but never cancels; with exactly one tab item it does
     * nothing.
     */
    public final void returnToCardFragment() {
        TabItemList items = getTabItems();
        if (items == null || items.items.size() != 1) {
            showCardFragment();
        }
    }

    /**
     * processingLayout is null on the non-UI path and after onDestroy, hence the null guard.
     */
    public final void setProcessingVisibility(int visibility) {
        if (processingLayout != null) {
            processingLayout.setVisibility(visibility);
        }
    }

    /**
     * respCode and respDesc are defaults that "resCode" and "resDesc" in jsonObject override. For
     * example, ("99", "x", {"resCode":"05"}) yields code "05" and reason "x". The activity returns
     * RESULT_OK even though the status is "F". A JSONException skips setResult and finish, so the
     * activity stays open.
     */
    public final void finishWithError(String respCode, String respDesc, JSONObject jsonObject) {
        try {
            My2c2pResponse response = new My2c2pResponse();
            response.setStatus("F");
            response.setRespCode(respCode);
            response.setFailReason(respDesc);
            if (jsonObject != null) {
                if (jsonObject.has("resDesc")) {
                    response.setFailReason(jsonObject.getString("resDesc"));
                }
                if (jsonObject.has("resCode")) {
                    response.setRespCode(jsonObject.getString("resCode"));
                }
            }
            Intent intent = new Intent();
            intent.putExtra("Response", response);
            setResult(RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancellation always returns status "C", code "301" and RESULT_CANCELED, so callers can tell
     * it apart from failures, which return RESULT_OK.
     */
    public final void cancelTransaction() {
        Intent intent = new Intent();
        My2c2pResponse response = new My2c2pResponse();
        response.setStatus("C");
        response.setRespCode("301");
        response.setFailReason("The transaction is canceled");
        intent.putExtra("Response", response);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Returns null when building the request throws; onCreate turns that into "Unable to load
     * merchant details". The production flag picks between the two merchant-option URLs in
     * My2c2pConfig.
     */
    private LoaderManager.LoaderCallbacks<JSONObject> createMerchantDetailsLoader() {
        LoaderManager.LoaderCallbacks<JSONObject> loader = null;
        try {
            String url = m2C2PSDK.productionMode ? My2c2pConfig.getInstance(this).apiMerchantPaymentOptionUrlProd : My2c2pConfig.getInstance(this).apiMerchantPaymentOptionUrl;

            // Shown only when the activity isn't finishing and the dialog isn't already up, which
            // avoids showing it twice. PaymentHandler message 1 closes it.
            if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            final MerchantDetailRequest merchantDetailRequest = new MerchantDetailRequest();
            // The merchant-detail request has its own version, "1.4", separate from the SDK
            // version "9.4" set in onCreate.
            merchantDetailRequest.merchantDetailReq.version = "1.4";
            merchantDetailRequest.merchantDetailReq.reserved = "";
            merchantDetailRequest.merchantDetailReq.merchantID = m2C2PSDK.merchantID;
            merchantDetailRequest.merchantDetailReq.amount = m2C2PSDK.amount;
            merchantDetailRequest.merchantDetailReq.uniqueTransactionCode = m2C2PSDK.uniqueTransactionCode;
            merchantDetailRequest.merchantDetailReq.currencyCode = m2C2PSDK.currencyCode;
            merchantDetailRequest.merchantDetailReq.interestType = m2C2PSDK.interestType;
            merchantDetailRequest.merchantDetailReq.paymentOption = m2C2PSDK.paymentOption.getOptionName();
            merchantDetailRequest.merchantDetailReq.request3DS = m2C2PSDK.request3DS;
            merchantDetailRequest.merchantDetailReq.storedCardUniqueId = m2C2PSDK.storedCardUniqueID;
            merchantDetailRequest.merchantDetailReq.recurring = m2C2PSDK.recurring;
            merchantDetailRequest.merchantDetailReq.invoicePrefix = m2C2PSDK.invoicePrefix;
            merchantDetailRequest.merchantDetailReq.promotion = m2C2PSDK.promotion;
            merchantDetailRequest.merchantDetailReq.tokenizeWithoutAuthorization = m2C2PSDK.tokenizeWithoutAuthorization;
            merchantDetailRequest.merchantDetailReq.productCode = m2C2PSDK.productCode;
            merchantDetailRequest.merchantDetailReq.installmentPeriodFilter = m2C2PSDK.installmentPeriodFilter;
            merchantDetailRequest.merchantDetailReq.useStoredCardOnly = m2C2PSDK.useStoredCardOnly;
            merchantDetailRequest.merchantDetailReq.cardHolderEmail = m2C2PSDK.cardHolderEmail;
            merchantDetailRequest.merchantDetailReq.subMerchantList = m2C2PSDK.subMerchantList;
            final HashMap<String, String> params = new HashMap<>();
            params.put("api_format", "json");
            // The request is sent as form parameters, with the whole request serialised to a JSON
            // string under "merchant_details".
            params.put("merchant_details", merchantDetailRequest.toJson());

            loader = new MerchantDetailsCallback(this, this, params, url);
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        return loader;
    }

    /**
     * Static and called from PaymentHandler. activity.merchantDetails and the three text views
     * must not be null, which holds only on the UI path before onDestroy.
     */
    public static void updateMerchantInfo(My3DSActivity activity) {
        MerchantDetails merchantDetails = activity.merchantDetails;
        activity.merchantNameText.setText(merchantDetails.merchantName);
        activity.addressText.setText(merchantDetails.address);
        activity.contactEmailText.setText(merchantDetails.email);
    }

    public final MerchantDetails getMerchantDetails() {
        return merchantDetails;
    }

    public final TabItemList getTabItems() {
        return tabItems;
    }

    /**
     * Left empty, so the system back button does nothing. The user leaves only through the cancel
     * button or through code that calls cancelTransaction or finishWithError.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Views and the SDK object are dropped so that late callbacks holding this activity keep no
     * view tree. A dialog still showing is dismissed before destruction, which Android needs to
     * avoid a leaked window.
     */
    @Override
    public void onDestroy() {
        m2C2PSDK = null;
        cancelButton = null;
        paymentMethodDetailsLayout = null;
        invoiceNoLayout = null;
        amountLayout = null;
        processingLayout = null;
        productDetailsLayout = null;
        errorMessage = null;
        productDetailsText = null;
        invoiceNoText = null;
        amountText = null;
        merchantNameText = null;
        addressText = null;
        contactEmailText = null;
        payingToTitleText = null;
        merchantIconView = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    /**
     * Runs on every resume, not only the first, so a parameter error found here ends the activity
     * as soon as it becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (m2C2PSDK == null) {
            finishWithError("201", "My2c2pSDK param is not set", null);
            return;
        }
        String code = "";
        // Only the UI path checks parameters; on the non-UI path only errorMessage from onCreate
        // can end the activity here.
        if (m2C2PSDK.paymentUI) {
            boolean tokenizeWithoutAuthorization = m2C2PSDK.tokenizeWithoutAuthorization;
            final boolean merchantIdEmpty = InputValidator.isEmpty(m2C2PSDK.merchantID);
            // Both halves reduce to merchantIdEmpty, so an empty merchant ID fails in either mode.
            // Checks run top to bottom and only the first match is reported.
            if ((tokenizeWithoutAuthorization && merchantIdEmpty)
                    || (!tokenizeWithoutAuthorization && merchantIdEmpty)) {
                code = "03";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isEmpty(m2C2PSDK.desc)) {
                code = "303";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_description);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isEmpty(m2C2PSDK.uniqueTransactionCode)) {
                code = "412";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_uniqueTransactionCode);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isNotEmpty(m2C2PSDK.uniqueTransactionCode)
                    && m2C2PSDK.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE)
                    && !m2C2PSDK.currencyCode.equalsIgnoreCase("702")
                    && !m2C2PSDK.currencyCode.equalsIgnoreCase("764")
                    && !m2C2PSDK.currencyCode.equalsIgnoreCase("458")
                    && m2C2PSDK.uniqueTransactionCode.length() > 12) {
                // For the ONE_TWO_THREE channel with a currency other than "702", "764" or "458",
                // the limit is 12 characters. For example, a 15-character code with currency "840"
                // fails here with "501", while the same code with "764" passes on to the
                // 20-character check below.
                code = "501";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_12);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isNotEmpty(m2C2PSDK.uniqueTransactionCode)
                    && m2C2PSDK.uniqueTransactionCode.length() > 20) {
                code = "501";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_20);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isNotEmpty(m2C2PSDK.uniqueTransactionCode)
                    && !InputValidator.isAlphanumeric(m2C2PSDK.uniqueTransactionCode)) {
                code = "501";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_special);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isEmpty(m2C2PSDK.currencyCode)) {
                code = "406";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_currencyCode);
            } else if (!tokenizeWithoutAuthorization
                    && m2C2PSDK.amount <= 0) {
                // Catches zero and negative amounts. Tokenize mode skips this check because
                // onCreate has already set its amount to 0.0.
                code = "13";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_amount);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isNotEmpty(m2C2PSDK.storedCardUniqueID)
                    && InputValidator.isEmpty(m2C2PSDK.pan)
                    && !m2C2PSDK.paymentUI) {
                code = "03";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_pan);
            } else if (!tokenizeWithoutAuthorization
                    && InputValidator.isEmpty(m2C2PSDK.secretKey)) {
                // In non-tokenize mode the secret key is checked only after description,
                // transaction code, currency and amount; tokenize mode checks it separately below.
                code = "99";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
            } else if (!tokenizeWithoutAuthorization && (m2C2PSDK.paymentOption.equals(My2c2pSDK.PaymentOption.ALL)
                    || m2C2PSDK.paymentOption.equals(My2c2pSDK.PaymentOption.INSTALLMENT)
                    || m2C2PSDK.paymentOption.equals(My2c2pSDK.PaymentOption.CREDIT_CARD_INSTALLMENT))
                    && !InputValidator.isEmpty(m2C2PSDK.installmentPeriodFilter)
                    && !m2C2PSDK.installmentPeriodFilter.matches("\\d+([\\d,]?\\d)*(\\\\d+)?")) {
                // Only for ALL, INSTALLMENT and CREDIT_CARD_INSTALLMENT, and only when a filter is
                // given. Comma-separated numbers such as "3,6,10" match, while "3,,6", "3," or
                // "3;6" fail with "9084".
                code = "9084";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_installment_period_filter);
            } else if (tokenizeWithoutAuthorization
                    && InputValidator.isEmpty(m2C2PSDK.secretKey)) {
                // Tokenize mode skips the payment-detail checks above but still requires a secret
                // key.
                code = "99";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
            } else if (tokenizeWithoutAuthorization
                    && !InputValidator.isEmpty(m2C2PSDK.request3DS)
                    && !m2C2PSDK.request3DS.equalsIgnoreCase("Y")
                    && !m2C2PSDK.request3DS.equalsIgnoreCase("N")
                    && !m2C2PSDK.request3DS.equalsIgnoreCase("F")) {
                // In tokenize mode a non-empty request3DS must be "Y", "N" or "F" in any letter
                // case; an empty value is accepted.
                code = "99";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_request3DS);
            }
        }
        // Also reports failures recorded in onCreate. For example, a bad key reaches
        // finishWithError("", "Invalid My2c2pKey", null).
        if (InputValidator.isNotEmpty(errorMessage)) {
            finishWithError(code, errorMessage, null);
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages don't keep a destroyed
     * activity alive. Once the activity has been collected, messages are silently ignored.
     */
    public static final class PaymentHandler extends Handler {

        public final WeakReference<My3DSActivity> activityRef;

        public PaymentHandler(My3DSActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            final My3DSActivity activity = activityRef.get();
            if (null != activity) {
                switch (message.what) {
                    // Needs merchantDetails, cardFragment and tabItems all set; otherwise
                    // dereferencing them here fails.
                    case 0: {
                        updateMerchantInfo(activity);
                        activity.cardFragment.showPaymentOptions(activity.tabItems.items, true);
                        break;
                    }
                    // Closes the progress dialog opened by createMerchantDetailsLoader, unless the
                    // activity is already finishing. It then falls through to default, which only
                    // breaks.
                    case 1: {
                        if (!activity.isFinishing() &&
                                activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                    default:
                        break;
                }
            }
        }
    }

}
