/*
 * Carries the shared steps of a payment screen hosted by My3DSActivity. onCreate takes the
 * My2c2pSDK request from the arguments, and validatePayment or validateTokenization checks it and
 * fills hashValue. buildPaymentXml then turns it into the PaymentRequest XML, which
 * createPaymentCallbacks signs and wraps as the payment_xml form value. inquirePayment posts a
 * signed PaymentInquiryReq through loader 1 and is re-run under set 123-channel conditions, after
 * request 2 returns or on resume. Failures end the host through finishWithError, while
 * ProgressHandler hides the processing dialog and, when the static resultPending flag is set,
 * returns the host to its card fragment.
 */
package app.payment.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import app.helper.AppUtils;

import app.crypto.PayloadCrypto;
import app.payment.util.CardUtils;
import app.payment.sdk.error.PaymentException;
import payment.data.MerchantDetails;
import payment.data.SubMerchant;
import payment.data.TabItemList;
import app.payment.common.InputValidator;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pConfig;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class BasePaymentFragment extends Fragment {

    /**
     * Static, so every instance shares one flag. onCreate clears it, and ProgressHandler reads it
     * after each message to decide whether the host goes back to its card fragment.
     */
    public static boolean resultPending;

    /**
     * Created with the fragment and holding it only weakly, so messages still queued after the
     * fragment is gone do not keep it in memory.
     */
    public final ProgressHandler handler = new ProgressHandler(this);
    /**
     * The request being paid. Every method here reads it, and validatePayment and buildPaymentXml
     * also change it.
     */
    public My2c2pSDK sdk;
    /**
     * The last gateway answer, kept for onResume; while it is null, a resume triggers no inquiry.
     */
    public JSONObject responseJson;
    /**
     * The hash that validatePayment or validateTokenization stores here and buildPaymentXml writes
     * into the hashValue element. It stays empty unless one of them ran with a version of 8.0 or
     * more.
     */
    public String hashValue = "";
    /**
     * errorCode and errorMessage are the output of the validators: an empty message after a run
     * means the request passed.
     */
    public String errorCode = "";
    /**
     * Null until onCreate sets it to empty. The validators do not clear it on entry, so each run
     * starts from whatever an earlier run left.
     */
    public String errorMessage = null;
    public ProgressDialog progressDialog;
    /**
     * merchantDetails and tabItems are read from the host once, in onCreate.
     */
    public MerchantDetails merchantDetails;
    public TabItemList tabItems;

    /**
     * Prepares a payment post and returns the loader callbacks that carry it; the caller still has
     * to hand them to a LoaderManager. A null payload means the request is built here from sdk and
     * signed, so a validator must already have set hashValue. Any other payload is posted as it
     * stands.
     */
    public final LoaderManager.LoaderCallbacks<JSONObject> createPaymentCallbacks(String payload) {

        // The signing key is loaded from sdk.privateKey only when the shared config holds none
        // yet, so a key set once is reused by later calls.
        if (InputValidator.isEmpty(My2c2pConfig.getInstance(getActivity()).privateKey)) {
            try {
                My2c2pConfig.initPK(getActivity(), sdk.privateKey);
            } catch (PaymentException e) {
                // A key that fails to load ends the host with code 201 through showError.
                showError("201", "Invalid My2c2pKey", null);
            }
        }

        // isAdded avoids showing a dialog for a fragment no longer attached to its activity, and
        // the isShowing test skips a dialog already on screen.
        if (isAdded() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The single form field payment_xml carries Base64 of the XML and Base64 of its
        // SHA256withRSA signature, joined by a dot, as PayloadCrypto.signPayload builds it.
        HashMap postData = new HashMap<>();
        if (payload == null) {
            try {
                // getBytes uses the platform default charset, which on Android is UTF-8, so the
                // signed bytes are the UTF-8 form of the XML.
                String paymentXml = buildPaymentXml();
                // A signing failure ends the host with code 501 and the exception's message.
                postData.put("payment_xml", PayloadCrypto.signPayload(getActivity(), paymentXml.getBytes()));
            } catch (Exception e) {
                showError("501", e.getMessage(), null);
            }
        } else {
            // A ready payload is posted without being signed again.
            postData.put("payment_xml", payload);
        }

        // productionMode picks baseUrlProd over baseUrl from the same config instance.
        String baseUrl = sdk.productionMode ? My2c2pConfig.getInstance(getActivity()).baseUrlProd : My2c2pConfig.getInstance(getActivity()).baseUrl;

        // The callbacks get this fragment, the activity, the form data and the URL. They do
        // nothing until a LoaderManager is given them.
        return new PaymentResultCallback(this, getActivity(), postData, baseUrl);
    }

    /**
     * Builds the PaymentRequest XML as one string in a fixed element order. Nothing here checks
     * values, and the hash element reads the field the validators fill, so a validator runs first.
     */
    public final String buildPaymentXml() {
        StringBuilder paymentXml = new StringBuilder();

        // A recurring request always stores the card. This writes back into sdk, so storeCard
        // stays true for any later build from the same object.
        if (sdk.recurring)
            sdk.storeCard = true;

        paymentXml.append("<PaymentRequest>");
        // version is sent as the caller gave it, the same text validatePayment parsed.
        paymentXml.append("<version>").append(sdk.version).append("</version>");
        // The timestamp is twelve digits: two each for day, month, two-digit year, hour, minute
        // and second. Locale.US keeps the digits ASCII whatever the device locale.
        paymentXml.append("<timeStamp>").append(nullToEmpty(new SimpleDateFormat("ddMMyyHHmmss", Locale.US).format(new Date()))).append("</timeStamp>");
        paymentXml.append("<merchantID>").append(sdk.merchantID).append("</merchantID>");
        paymentXml.append("<subMerchantID>").append(sdk.subMerchantID).append("</subMerchantID>");
        paymentXml.append("<uniqueTransactionCode>").append(sdk.uniqueTransactionCode).append("</uniqueTransactionCode>");
        // Only desc, panBank, cardholderName and the sub-merchant attributes pass through
        // escapeXml; every other value is appended as it is.
        paymentXml.append("<desc>").append(nullToEmpty(InputValidator.escapeXml(sdk.desc))).append("</desc>");
        // Amounts go through InputValidator.formatAmount with the currency code, the same text the
        // payment hash in validatePayment is computed over.
        paymentXml.append("<amt>").append(InputValidator.formatAmount(sdk.currencyCode, sdk.amount)).append("</amt>");
        paymentXml.append("<currencyCode>").append(sdk.currencyCode).append("</currencyCode>");
        // Values not wrapped in nullToEmpty are appended through StringBuilder.append, which
        // writes a null String or object as the four letters null.
        paymentXml.append("<pan>").append(nullToEmpty(sdk.pan)).append("</pan>");
        paymentXml.append("<expiry>");
        paymentXml.append("<month>").append(sdk.cardExpireMonth).append("</month>");
        paymentXml.append("<year>").append(nullToEmpty(sdk.cardExpireYear)).append("</year>");
        paymentXml.append("</expiry>");
        // storeCardUniqueID names a saved card; when it is set, validatePayment skips its
        // card-field rules.
        paymentXml.append("<storeCardUniqueID>").append(sdk.storedCardUniqueID).append("</storeCardUniqueID>");
        paymentXml.append("<securityCode>").append(nullToEmpty(sdk.securityCode)).append("</securityCode>");
        // clientIP is always sent as an empty element.
        paymentXml.append("<clientIP>").append("").append("</clientIP>");
        paymentXml.append("<panCountry>").append(sdk.panCountry).append("</panCountry>");
        paymentXml.append("<panBank>").append(nullToEmpty(InputValidator.escapeXml(sdk.panBank))).append("</panBank>");
        paymentXml.append("<cardholderName>").append(nullToEmpty(InputValidator.escapeXml(sdk.cardHolderName))).append("</cardholderName>");
        paymentXml.append("<cardholderEmail>").append(sdk.cardHolderEmail).append("</cardholderEmail>");
        paymentXml.append("<payCategoryID>").append(sdk.payCategoryID).append("</payCategoryID>");
        paymentXml.append("<userDefined1>").append(sdk.userDefined1).append("</userDefined1>");
        paymentXml.append("<userDefined2>").append(sdk.userDefined2).append("</userDefined2>");
        paymentXml.append("<userDefined3>").append(sdk.userDefined3).append("</userDefined3>");
        paymentXml.append("<userDefined4>").append(sdk.userDefined4).append("</userDefined4>");
        paymentXml.append("<userDefined5>").append(sdk.userDefined5).append("</userDefined5>");
        // Booleans go out as Y or N.
        paymentXml.append("<storeCard>").append(sdk.storeCard ? "Y" : "N").append("</storeCard>");
        paymentXml.append("<ippTransaction>").append(sdk.ippTransaction ? "Y" : "N").append("</ippTransaction>");
        // -1 marks an unset number and is sent as an empty element. An installmentPeriod of 6
        // gives <installmentPeriod>6</installmentPeriod>, and -1 gives
        // <installmentPeriod></installmentPeriod>. The same rule covers recurringInterval and
        // recurringCount.
        paymentXml.append("<installmentPeriod>").append(sdk.installmentPeriod == -1 ? "" : sdk.installmentPeriod).append("</installmentPeriod>");
        paymentXml.append("<interestType>").append(sdk.interestType).append("</interestType>");
        paymentXml.append("<recurring>").append(sdk.recurring ? "Y" : "N").append("</recurring>");
        paymentXml.append("<invoicePrefix>").append(sdk.invoicePrefix).append("</invoicePrefix>");
        paymentXml.append("<recurringAmount>").append(InputValidator.formatAmount(sdk.currencyCode, sdk.recurringAmount)).append("</recurringAmount>");
        paymentXml.append("<allowAccumulate>").append(sdk.allowAccumulate ? "Y" : "N").append("</allowAccumulate>");
        paymentXml.append("<maxAccumulateAmt>").append(InputValidator.formatAmount(sdk.currencyCode, sdk.maxAccumulateAmt)).append("</maxAccumulateAmt>");
        paymentXml.append("<recurringInterval>").append(sdk.recurringInterval == -1 ? "" : sdk.recurringInterval).append("</recurringInterval>");
        paymentXml.append("<recurringCount>").append(sdk.recurringCount == -1 ? "" : sdk.recurringCount).append("</recurringCount>");
        paymentXml.append("<chargeNextDate>").append(sdk.chargeNextDate).append("</chargeNextDate>");
        paymentXml.append("<promotion>").append(sdk.promotion).append("</promotion>");
        // Uses the field filled by the validators rather than sdk.hashValue. When the caller
        // supplied a hash, the two hold the same text.
        paymentXml.append("<hashValue>").append(hashValue).append("</hashValue>");
        paymentXml.append("<request3DS>").append(sdk.request3DS).append("</request3DS>");
        // Credit card is sent as an empty paymentChannel; every other channel sends its
        // getChannelName value.
        paymentXml.append("<paymentChannel>").append(!sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD) ? sdk.paymentChannel.getChannelName() : "").append("</paymentChannel>");
        paymentXml.append("<hostedCardInfo>").append(sdk.af).append("</hostedCardInfo>");
        paymentXml.append("<statementDescriptor>").append(sdk.statementDescriptor).append("</statementDescriptor>");
        paymentXml.append("<agentCode>").append(sdk.agentCode).append("</agentCode>");
        paymentXml.append("<channelCode>").append(sdk.channelCode).append("</channelCode>");
        paymentXml.append("<paymentExpiry>").append(sdk.paymentExpiry).append("</paymentExpiry>");
        paymentXml.append("<mobileNo>").append(sdk.mobileNo).append("</mobileNo>");
        // deviceType, sdkVersion and osVersion describe the client: a fixed A, the fixed 3.5.5,
        // and the device's API level from Build.VERSION.SDK_INT.
        paymentXml.append("<deviceType>").append("A").append("</deviceType>");
        paymentXml.append("<sdkVersion>").append("3.5.5").append("</sdkVersion>");
        paymentXml.append("<paymentUI>").append(sdk.paymentUI ? "Y" : "N").append("</paymentUI>");
        paymentXml.append("<mobilePaymentData>").append(sdk.ag).append("</mobilePaymentData>");
        paymentXml.append("<tokenizeWithoutAuthorization>").append(!sdk.tokenizeWithoutAuthorization ? "N" : "Y").append("</tokenizeWithoutAuthorization>");
        paymentXml.append("<osVersion>").append(Build.VERSION.SDK_INT).append("</osVersion>");
        paymentXml.append("<productCode>").append(sdk.productCode).append("</productCode>");
        // installmentType must be non-null, because its name is read before nullToEmpty applies.
        paymentXml.append("<installmentType>").append(nullToEmpty(sdk.installmentType.getInstallmentTypeName())).append("</installmentType>");
        paymentXml.append("<samsungPayServiceId>").append(nullToEmpty(sdk.samsungPayServiceId)).append("</samsungPayServiceId>");

        // The subMerchantList element is written only when the list has at least one entry. Null
        // entries are skipped, so a list holding only nulls yields an empty subMerchantList
        // element.
        if (sdk.subMerchantList != null && sdk.subMerchantList.size() > 0) {
            paymentXml.append("<subMerchantList>");
            for (SubMerchant subMerchant :
                    sdk.subMerchantList) {
                if (subMerchant != null) {
                    // Each sub-merchant becomes one self-closing element. Its four values are
                    // attributes, each passed through escapeXml before being placed between double
                    // quotes.
                    paymentXml.append("<subMerchant ")
                            .append("merchantID=\"").append(InputValidator.escapeXml(subMerchant.merchantId)).append("\" ")
                            .append("uniqueTransactionCode=\"").append(InputValidator.escapeXml(subMerchant.uniqueTransactionCode)).append("\" ")
                            .append("amt=\"").append(InputValidator.escapeXml(subMerchant.amountText)).append("\" ")
                            .append("desc=\"").append(InputValidator.escapeXml(subMerchant.description)).append("\" ")
                            .append("/>");
                }
            }
            paymentXml.append("</subMerchantList>");
        }
        paymentXml.append("<accountNo>").append(sdk.accountNo).append("</accountNo>");
        paymentXml.append("<cardPin>").append(nullToEmpty(sdk.cardPin)).append("</cardPin>");
        paymentXml.append("</PaymentRequest>");

        return paymentXml.toString();
    }

    /**
     * Asks the gateway for the state of the current invoice. It builds a PaymentInquiryReq keyed
     * by uniqueTransactionCode, signs it like a payment, and starts loader 1, whose
     * InquiryResultCallback handles the answer.
     */
    public final void inquirePayment() {

        String rawMessageValue = (sdk.merchantID + sdk.uniqueTransactionCode);
        // The inquiry hash is HMAC-SHA1 over merchantID followed by uniqueTransactionCode; for
        // example, M1 and INV1 give the message M1INV1. It is used only when inquiryHashValue is
        // blank after trim.
        String inquiryHash = InputValidator.hmacSha1(rawMessageValue, sdk.secretKey);

        // The inquiry always declares version 7.0, whatever sdk.version holds. String.format
        // inserts the four values in order: invoice, merchant, version, hash.
        String paymentXml = String.format(Locale.US, "<PaymentInquiryReq><invoiceNo>%s</invoiceNo><merchantID>%s</merchantID><version>%s</version><hashValue>%s</hashValue></PaymentInquiryReq>",
                nullToEmpty(sdk.uniqueTransactionCode),
                nullToEmpty(sdk.merchantID),
                nullToEmpty("7.0"),
                nullToEmpty(sdk.inquiryHashValue.trim().isEmpty() ? inquiryHash : sdk.inquiryHashValue)
        );

        // getSupportLoaderManager ties the loader to the host activity, not to this fragment.
        LoaderManager loaderManager = getActivity().getSupportLoaderManager();

        // The same lazy key load as in createPaymentCallbacks, needed because signPayload below
        // reads the key from the config.
        if (InputValidator.isEmpty(My2c2pConfig.getInstance(getActivity()).privateKey)) {
            try {
                My2c2pConfig.initPK(getActivity(), sdk.privateKey);
            } catch (PaymentException e) {
                showError("201", "Invalid My2c2pKey", null);
            }
        }

        if (isAdded() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        HashMap postData = new HashMap<>();
        try {
            postData.put("payment_xml", PayloadCrypto.signPayload(getActivity(), paymentXml.getBytes()));
        } catch (Exception e) {
            showError("501", e.getMessage(), null);
        }

        String baseUrl = sdk.productionMode ? My2c2pConfig.getInstance(getActivity()).baseUrlProd : My2c2pConfig.getInstance(getActivity()).baseUrl;

        // initLoader with id 1 starts a loader only when none with that id exists. Otherwise
        // LoaderManager keeps the existing one and delivers to the new callbacks, so a repeat
        // inquiry goes through that same loader.
        loaderManager.initLoader(1, null, new InquiryResultCallback(this, getActivity(), postData, baseUrl));
    }

    /**
     * Handles the result of the screen started with request code 2. A 123-channel payment answered
     * with respCode 003 on channel 003 is treated as pending, so an inquiry is sent instead of
     * finishing. Any other result, including one with no data, goes to the host activity, which
     * then finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {

            if (data != null) {
                My2c2pResponse my2c2pResponse = data.getParcelableExtra("Response");
                if (sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE)
                        && my2c2pResponse.getRespCode().equals("003")
                        && my2c2pResponse.getPaymentChannel().equals("003")) {
                    // Returning here keeps the host running, so the inquiry's answer can still be
                    // handled.
                    inquirePayment();
                    return;
                }
            }
            // Passes the result code and data unchanged to whoever started the host activity.
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    /**
     * Reads merchant and tab data from the host. The host must be a My3DSActivity, because these
     * calls and showError cast to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the shared flag for the new screen, so a value left by an earlier instance does
        // not send the host back to the card fragment.
        resultPending = false;

        merchantDetails = ((My3DSActivity) getActivity()).getMerchantDetails();
        tabItems = ((My3DSActivity) getActivity()).getTabItems();

        if (getArguments() != null) {
            // sdk is what My2c2pSDK.copy returns for the parcelable argument. The validators and
            // buildPaymentXml edit that object.
            sdk = My2c2pSDK.copy(getArguments().getParcelable("My2c2pSDK"));
        }

        if (sdk == null) {
            // A missing request ends the host with code 201.
            showError("201", "My2c2pSDK param is not set", null);
        }

        // Starts empty, so the isEmpty gates in validatePayment open on the first run.
        errorMessage = "";

        // Created once per fragment and shown by the request methods; ProgressHandler message 0
        // and onDestroy dismiss it.
        progressDialog = AppUtils.createProgressDialog(getActivity());
    }

    /**
     * Whatever InputValidator.isEmpty accepts comes back as the empty string; anything else is
     * returned unchanged.
     */
    public static String nullToEmpty(String value) {
        return InputValidator.isEmpty(value) ? "" : value;
    }

    /**
     * Only the code and the message reach the host's finishWithError; jsonObject is not passed on.
     */
    public final void showError(String errorCode, String errorMessage, JSONObject jsonObject) {
        ((My3DSActivity) getActivity()).finishWithError(errorCode, errorMessage, null);
    }

    /**
     * Checks sdk for a payment in stages: basic request fields, then card fields when no stored
     * card is used, then instalment fields, then recurring fields, and last the version and
     * channel rules with the hash. Each stage runs only while errorMessage is empty, so the first
     * failure's message is kept. Returns true when no message is left; on false, errorCode and
     * errorMessage describe the failure.
     */
    public final boolean validatePayment() {

        try {
            // version is the numeric form of sdk.version and feeds every version rule below. 8.3
            // is compared exactly, so 8.3 and 8.30 match but 8.31 does not.
            double version;
            try {
                // Double.parseDouble accepts text such as 8.3 or 9; anything else, including empty
                // text, throws and is handled just below.
                version = Double.parseDouble(sdk.version);
            } catch (Exception e) {
                // An unparsable version is reported and treated as 0
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version);
                errorCode = "";
                e.printStackTrace();
                version = 0.0;
            }

            // The shortening happens before any check and writes back to sdk. A 60-character desc
            // becomes its first 46 characters plus ..., 49 characters in all; 46 or fewer are left
            // alone.
            if (sdk.desc.length() > 46) {
                sdk.desc = sdk.desc.substring(0, 46) + "...";
            }

            // A version parse failure leaves a message here, so this block and every later stage
            // are skipped.
            if (InputValidator.isEmpty(errorMessage)) {
                if (InputValidator.isEmpty(sdk.version)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_version);
                } else if (InputValidator.isEmpty(sdk.merchantID)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
                } else if (InputValidator.isEmpty(sdk.uniqueTransactionCode)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_uniqueTransactionCode);
                } else if (InputValidator.isNotEmpty(sdk.uniqueTransactionCode)
                        && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE)
                        && !sdk.currencyCode.equalsIgnoreCase("702")
                        && !sdk.currencyCode.equalsIgnoreCase("764")
                        && !sdk.currencyCode.equalsIgnoreCase("458")
                        && sdk.uniqueTransactionCode.length() > 12) {
                    // For the 123 channel the code limit is 12 characters unless the currency is
                    // 702, 764 or 458, in which case only the general 20-character limit below
                    // applies. A 15-character code fails here with currency 840; with 764 it
                    // passes both limits.
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_12);
                } else if (InputValidator.isNotEmpty(sdk.uniqueTransactionCode)
                        && sdk.uniqueTransactionCode.length() > 20) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_20);
                } else if (InputValidator.isNotEmpty(sdk.uniqueTransactionCode)
                        && !InputValidator.isAlphanumeric(sdk.uniqueTransactionCode)) {
                    errorCode = "";
                    // Past the length checks, the code may hold only what
                    // InputValidator.isAlphanumeric accepts.
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_special);
                } else if (InputValidator.isEmpty(sdk.desc)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_description);
                } else if (InputValidator.isNotEmpty(sdk.statementDescriptor)
                        && sdk.statementDescriptor.length() > 20) {
                    errorCode = "";
                    // statementDescriptor is optional. When given, it must be at most 20
                    // characters and alphanumeric.
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_statement_descriptor_length);
                } else if (InputValidator.isNotEmpty(sdk.statementDescriptor)
                        && !InputValidator.isAlphanumeric(sdk.statementDescriptor)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_statement_descriptor_special);
                } else if (InputValidator.isEmpty(sdk.amount)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_amount);
                } else if (sdk.amount <= 0) {
                    errorCode = "";
                    // The amount must be above zero; zero itself fails.
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_amount);
                } else if (InputValidator.isEmpty(sdk.currencyCode)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_currencyCode);
                } else if (!InputValidator.isEmpty(sdk.request3DS)
                        && !sdk.request3DS.equalsIgnoreCase("Y")
                        && !sdk.request3DS.equalsIgnoreCase("N")
                        && !sdk.request3DS.equalsIgnoreCase("F")
                        && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD)) {
                    // request3DS is checked only on the credit-card channel. Empty passes, and so
                    // do Y, N or F in either case.
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_request3DS);
                } else if (version != 8.3
                        && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD)) {
                    // These security-code rules apply only to credit card with a version other
                    // than 8.3, and only when paymentUI is off. A code that is present must match
                    // the numeric pattern and be 3 or 4 characters long.
                    if (InputValidator.isNotEmpty(sdk.securityCode)
                            && !sdk.securityCode.matches("\\d+(\\.\\d+)?")
                            && !sdk.paymentUI) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_securityCode);
                    } else if (InputValidator.isNotEmpty(sdk.securityCode)
                            && (sdk.securityCode.length() < 3
                            || sdk.securityCode.length() > 4) && !sdk.paymentUI) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_length_securityCode);
                    }
                }
            }

            // Card checks run only when no stored card ID is given; a stored card skips past them.
            if (InputValidator.isEmpty(errorMessage) && InputValidator.isEmpty(sdk.storedCardUniqueID)) {

                // Payments without a stored card need version 8.0 or more, whatever the channel.
                if (version < 8.0) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_non_stored_version80);
                } else if (version != 8.3 && (sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD) ||
                        sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.KBZ))) {

                    // Most checks below are waived when paymentUI is set. cardHolderName and
                    // panCountry are required either way, and the email is checked only when
                    // present.
                    if (InputValidator.isEmpty(sdk.pan) && !sdk.paymentUI) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_pan);
                    } else if ((sdk.pan.length() < 14 || sdk.pan.length() > 19) && !sdk.paymentUI) {
                        // The PAN length must lie between 14 and 19 characters inclusive.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_length_pan);
                    } else if (!InputValidator.isLuhnValid(sdk.pan) && !sdk.paymentUI
                            && sdk.cardType.equals(My2c2pSDK.CardType.OPEN_LOOP)) {
                        // The Luhn check applies only to the OPEN_LOOP card type.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_pan);
                    } else if (InputValidator.isEmpty(sdk.cardExpireMonth) && !sdk.paymentUI &&
                            !CardUtils.getInstance().detectBrand(sdk.pan).equals(CardUtils.CardBrand.UPOP)) {
                        // All expiry month and year checks are waived for cards that CardUtils
                        // detects as UPOP.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryMonth);
                    } else if ((!sdk.cardExpireMonth.matches("\\d+(\\.\\d+)?")
                            || sdk.cardExpireMonth.length() != 2
                            || Integer.parseInt(sdk.cardExpireMonth) < 0 || Integer.parseInt(sdk.cardExpireMonth) > 12) && !sdk.paymentUI && !CardUtils.getInstance().detectBrand(sdk.pan).equals(CardUtils.CardBrand.UPOP)) {
                        // A month passes when it is two characters, matches the numeric pattern
                        // and parses to at most 12. The parse runs only after the pattern and
                        // length tests succeed, so it only sees two digits.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryMonth);
                    } else if (InputValidator.isEmpty(sdk.cardExpireYear) && !sdk.paymentUI
                            && !CardUtils.getInstance().detectBrand(sdk.pan).equals(CardUtils.CardBrand.UPOP)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryYear);
                    } else if ((!sdk.cardExpireYear.matches("\\d+(\\.\\d+)?")
                            || sdk.cardExpireYear.length() != 4)
                            && !sdk.paymentUI && !CardUtils.getInstance().detectBrand(sdk.pan).equals(CardUtils.CardBrand.UPOP)) {
                        // The year must be four characters matching the numeric pattern.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
                    } else if ((!sdk.cardExpireYear.matches("\\d+(\\.\\d+)?")
                            || sdk.cardExpireYear.length() == 4)
                            && !InputValidator.isCardYearValid(sdk.cardExpireYear)
                            && !sdk.paymentUI && !CardUtils.getInstance().detectBrand(sdk.pan).equals(CardUtils.CardBrand.UPOP)) {
                        // This is reached only with a four-digit year, so the branch reduces to
                        // InputValidator.isCardYearValid on it.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
                    } else if (!InputValidator.isExpiryValid(sdk.cardExpireMonth + sdk.cardExpireYear)
                            && !sdk.paymentUI && !CardUtils.getInstance().detectBrand(sdk.pan).equals(CardUtils.CardBrand.UPOP)) {
                        // Expiry is checked on the month followed by the year, six characters in
                        // MMYYYY order.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryDate);
                    } else if (InputValidator.isEmpty(sdk.cardHolderName)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderName);
                    } else if ((version >= 8.0)
                            && (!InputValidator.isEmpty(sdk.cardHolderEmail)
                            && !InputValidator.isValidEmail(sdk.cardHolderEmail))) {
                        // The email is optional at this stage and checked only when given.
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_cardHolderEmail);
                    } else if (InputValidator.isEmpty(sdk.panCountry)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_panCountry);
                    }
                }
            }

            if (InputValidator.isEmpty(errorMessage)
                    && sdk.ippTransaction) {

                // Instalment requests need version 8.2 or more, a set installmentPeriod (not -1),
                // and an interestType of C or M in either case.
                if (version < 8.2) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version82);
                } else if (sdk.installmentPeriod == -1) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_installmentPeriod);
                } else if (InputValidator.isEmpty(sdk.interestType)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_interestType);
                } else if (!sdk.interestType.equalsIgnoreCase("C")
                        && !sdk.interestType.equalsIgnoreCase("M")) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_interestType);
                }
            }

            if (InputValidator.isEmpty(errorMessage) && sdk.recurring) {

                // Recurring requests need version 8.0 or more, an invoice prefix, a positive
                // recurringAmount, a set recurringInterval of at most 365, and a set
                // recurringCount. When accumulation is allowed, they also need a positive
                // maxAccumulateAmt.
                if (version < 8.0) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_recurring_version80);
                } else if (InputValidator.isEmpty(sdk.invoicePrefix)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_invoicePrefix);
                } else if (InputValidator.isEmpty(sdk.recurringAmount)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_recurringAmount);
                } else if (sdk.recurringAmount <= 0) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_recurringAmount);
                } else if (sdk.recurringInterval == -1) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_recurringInterval);
                } else if (sdk.recurringInterval > 365) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_recurringInterval);
                } else if (sdk.recurringCount == -1) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_recurringCount);
                } else if (sdk.allowAccumulate
                        && InputValidator.isEmpty(sdk.maxAccumulateAmt)) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_maxAccumulateAmount);
                } else if (sdk.allowAccumulate
                        && sdk.maxAccumulateAmt <= 0) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_maxAccumulateAmount);
                }
            }

            if (InputValidator.isEmpty(errorMessage)) {
                // From version 8.0 a hash is required. The caller's sdk.hashValue wins; otherwise
                // one is computed here. Below 8.0, hashValue keeps whatever it held.
                if (version >= 8.0) {
                    if (InputValidator.isEmpty(sdk.hashValue)) {
                        if (InputValidator.isEmpty(sdk.secretKey)) {
                            errorCode = "";
                            errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                        } else {
                            String amount = InputValidator.formatAmount(sdk.currencyCode, sdk.amount);
                            // The message is merchantID, uniqueTransactionCode and the formatted
                            // amount joined with nothing between; for example, M1, INV1 and amount
                            // text A give M1INV1A. It is signed with HMAC-SHA1 under secretKey.
                            String rawMessageValue = (sdk.merchantID + sdk.uniqueTransactionCode + amount);
                            hashValue = InputValidator.hmacSha1(rawMessageValue, sdk.secretKey);
                        }
                    } else {
                        // A caller-supplied hash is used as given, without comparing it to a
                        // computed one.
                        hashValue = sdk.hashValue;
                    }
                }

                // A stored card ID needs version 8.0. The check sits here because the card stage
                // above runs only when no stored card is given.
                if (InputValidator.isEmpty(errorMessage) && InputValidator.isNotEmpty(sdk.storedCardUniqueID)
                        && version < 8.0) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_stored_version80);
                }

                // Any channel other than credit card needs version 8.4 unless paymentUI is set.
                if (InputValidator.isEmpty(errorMessage)
                        && !sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.CREDIT_CARD)
                        && version < 8.4
                        && !sdk.paymentUI) {
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version84);
                }

                if (InputValidator.isEmpty(errorMessage)
                        && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE)) {
                    // The 123 channel needs version 9 or more, an agent code, a cardholder name,
                    // and a valid cardholder email, which is mandatory here.
                    if (version < 9) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_123_version90);
                    } else if (InputValidator.isEmpty(sdk.agentCode)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_counter_agent_code_empty);
                    } else if (InputValidator.isEmpty(sdk.cardHolderName)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderName);
                    } else if (InputValidator.isEmpty(sdk.cardHolderEmail)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                    } else if (!InputValidator.isEmpty(sdk.cardHolderEmail) && !InputValidator.isValidEmail(sdk.cardHolderEmail)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_cardHolderEmail);
                    }
                }

                if (InputValidator.isEmpty(errorMessage) &&
                        sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.MASTER_PASS)
                        && version < 9) {
                    // Master Pass needs version 9 or more.
                    errorCode = "";
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_master_pass_version90);
                }

                if (InputValidator.isEmpty(errorMessage) &&
                        sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.SAMSUNG_PAY)) {
                    // Samsung Pay needs version 9.1 or more, a service ID, and a merchant name
                    // unless paymentUI is set.
                    if (version < 9.1) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_samsung_pay_version91);
                    } else if (InputValidator.isEmpty(sdk.samsungPayServiceId)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_samsung_pay_service_id);
                    } else if (InputValidator.isEmpty(sdk.samsungPayMerchantName) && !sdk.paymentUI) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_samsung_pay_merchant_name);
                    }
                }

                if (InputValidator.isEmpty(errorMessage) &&
                        sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.GCASH)) {
                    // GCash needs an account number that matches the numeric pattern.
                    if (InputValidator.isEmpty(sdk.accountNo)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_gcash_account_no);
                    } else if (!sdk.accountNo.matches("\\d+(\\.\\d+)?")) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_gcash_account_no);
                    }
                }

                if (InputValidator.isEmpty(errorMessage) &&
                        sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.KBZ)) {
                    // KBZ needs a numeric card PIN unless paymentUI is set; with paymentUI both
                    // PIN rules are skipped.
                    if(InputValidator.isEmpty(sdk.cardPin) && !sdk.paymentUI) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_card_pin);
                    } else if(InputValidator.isNotEmpty(sdk.cardPin) && !sdk.cardPin.matches("\\d+(\\.\\d+)?") && !sdk.paymentUI) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_card_pin);
                    }
                }
            }

            // Every failure leaves with code 99, replacing the empty code its branch wrote.
            if (!InputValidator.isEmpty(errorMessage)) {
                errorCode = "99";
            }

        } catch (NumberFormatException e) {
            // Any exception in the stages becomes code 501 with the exception's own message; both
            // catch blocks do the same.
            e.printStackTrace();
            errorMessage = e.getMessage();
            errorCode = "501";
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            errorCode = "501";
        }

        // True only when no message was produced.
        return InputValidator.isEmpty(errorMessage);
    }

    /**
     * Checks sdk for card tokenization. One else-if chain picks the first failing rule, then a
     * hash is taken as in validatePayment. The chain does not test errorMessage first, so a later
     * branch can replace the parse message. A version of abc first sets the invalid-version text,
     * then fails the 9.1 test with 0 and ends with the 9.1 message. An empty version keeps the
     * invalid-version text unless a later rule fails.
     */
    public final boolean validateTokenization() {

        try {
            double version;
            try {
                version = Double.parseDouble(sdk.version);
            } catch (Exception e) {
                // An unparsable version is reported and treated as 0
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_version);
                errorCode = "";
                e.printStackTrace();
                version = 0.0;
            }

            // Tokenization requires version 9.1 or more whenever a version text is given.
            if (InputValidator.isNotEmpty(sdk.version)
                    && version < 9.1) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_tokenizeWithoutAuthorization_version91);
            } else if (InputValidator.isEmpty(sdk.merchantID)) {
                errorCode = "03";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
            } else if (InputValidator.isEmpty(sdk.secretKey)) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
            } else if (InputValidator.isEmpty(sdk.pan) && !sdk.paymentUI) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_pan);
            } else if ((sdk.pan.length() < 14 || sdk.pan.length() > 19) && !sdk.paymentUI) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_length_pan);
            } else if (!InputValidator.isLuhnValid(sdk.pan) && !sdk.paymentUI) {
                // Luhn applies here to every card type, and no UPOP exemption exists for the
                // expiry rules; paymentUI still waives them.
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_pan);
            } else if (InputValidator.isEmpty(sdk.cardExpireMonth) && !sdk.paymentUI) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryMonth);
            } else if ((!sdk.cardExpireMonth.matches("\\d+(\\.\\d+)?")
                    || sdk.cardExpireMonth.length() != 2
                    || Integer.parseInt(sdk.cardExpireMonth) < 0 || Integer.parseInt(sdk.cardExpireMonth) > 12) && !sdk.paymentUI) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryMonth);
            } else if (InputValidator.isEmpty(sdk.cardExpireYear) && !sdk.paymentUI) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_expiryYear);
            } else if ((!sdk.cardExpireYear.matches("\\d+(\\.\\d+)?")
                    || sdk.cardExpireYear.length() != 4)
                    && !sdk.paymentUI) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
            } else if ((!sdk.cardExpireYear.matches("\\d+(\\.\\d+)?")
                    || sdk.cardExpireYear.length() == 4)
                    && !InputValidator.isCardYearValid(sdk.cardExpireYear)
                    && !sdk.paymentUI) {
                // This is reached only with a four-digit year, so the branch reduces to
                // isCardYearValid.
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryYear);
            } else if (!InputValidator.isExpiryValid(sdk.cardExpireMonth + sdk.cardExpireYear)
                    && !sdk.paymentUI) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_expiryDate);
            } else if (InputValidator.isEmpty(sdk.cardHolderName)) {
                errorCode = "";
                errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderName);
            } else if (!InputValidator.isEmpty(sdk.cardHolderEmail) && !InputValidator.isValidEmail(sdk.cardHolderEmail)) {
                errorCode = "";
                // The email is optional and checked only when present.
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_cardHolderEmail);
            } else if (!InputValidator.isEmpty(sdk.request3DS)
                    && !sdk.request3DS.equalsIgnoreCase("Y")
                    && !sdk.request3DS.equalsIgnoreCase("N")
                    && !sdk.request3DS.equalsIgnoreCase("F")) {
                errorCode = "";
                // request3DS is checked here for any channel, not only credit card.
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_request3DS);
            }

            // The hash step matches validatePayment's, amount included in the message. It runs
            // only when no message is set and the version is 8.0 or more.
            if (InputValidator.isEmpty(errorMessage) && version >= 8.0) {
                if (InputValidator.isEmpty(sdk.hashValue)) {
                    if (InputValidator.isEmpty(sdk.secretKey)) {
                        errorCode = "";
                        errorMessage = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                    } else {
                        String amount = InputValidator.formatAmount(sdk.currencyCode, sdk.amount);
                        String rawMessageValue = (sdk.merchantID + sdk.uniqueTransactionCode + amount);
                        hashValue = InputValidator.hmacSha1(rawMessageValue, sdk.secretKey);
                    }
                } else {
                    hashValue = sdk.hashValue;
                }
            }

            // As in validatePayment, any message leaves with code 99.
            if (!InputValidator.isEmpty(errorMessage)) {
                errorCode = "99";
            }

        } catch (NumberFormatException e) {
            // Exceptions become code 501 with their own message.
            e.printStackTrace();
            errorMessage = e.getMessage();
            errorCode = "501";
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            errorCode = "501";
        }

        return InputValidator.isEmpty(errorMessage);
    }

    /**
     * Cancels through the host activity, which must be a My3DSActivity.
     */
    public final void closeSdk() {
        ((My3DSActivity) getActivity()).cancelTransaction();
    }

    /**
     * Clears state and dismisses a showing dialog before dropping the reference, because a dialog
     * still showing when its activity goes away is reported as a leaked window. ProgressHandler
     * checks progressDialog for null, so a message arriving after this skips the dismiss.
     */
    @Override
    public void onDestroy() {

        sdk = null;
        responseJson = null;
        hashValue = null;
        errorMessage = null;
        errorCode = null;

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // responseJson stays null until a response is stored in it, so no inquiry is sent before
        // the first answer. optString with an empty default keeps missing keys from throwing.
        if (responseJson != null && sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.ONE_TWO_THREE)) {
            String respCode = responseJson.optString("respCode", "");
            String openUrl = responseJson.optString("openURL", "");
            // 123 channel: inquire again when respCode is 1001 and an open URL exists

            if (respCode.equals("1001") &&
                    InputValidator.isNotEmpty(openUrl)) {
                inquirePayment();
            }
        }
    }

    /**
     * Acts on messages for a fragment it holds only through a WeakReference, so once the fragment
     * is collected every message does nothing.
     */
    public static final class ProgressHandler extends Handler {

        public final WeakReference<BasePaymentFragment> fragmentRef;

        public ProgressHandler(BasePaymentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            // get() returns null once the fragment has been collected, and nothing is done then.
            BasePaymentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Only message 0 has an action: it hides the processing dialog if that dialog is
                // showing and the fragment is still attached.
                switch (msg.what) {
                    case 0: {
                        if (fragment.isAdded() && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                            fragment.progressDialog.dismiss();
                        }
                        break;
                    }
                }

                // Runs after any message, not only 0. While the shared resultPending flag is set
                // and the fragment has an activity, the host is sent back to its card fragment.
                if (resultPending && fragment.getActivity() != null) {
                    ((My3DSActivity) fragment.getActivity()).returnToCardFragment();
                }
            }
        }
    }
}
