/*
 * These Robolectric tests drive the payment SDK end to end against a local gateway server that is
 * started once for the class. startGateway registers one merchant, and card builds a baseline
 * request that each test alters only as far as its case needs. The helpers start My3DSActivity
 * with the SDK in an Intent and pump the main looper until the activity finishes, then read the
 * My2c2pResponse from its result Intent. The static gateway and key are shared by every test, and
 * a test that turns approval on always turns it off again in finally, because JUnit runs tests in
 * no fixed order. Pages that a real WebView would load are fetched over HTTP by page and scraped
 * with find.
 */
package com.garrovo.my2c2psdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.payment.ui.CardFormFragment;

import com.garrovo.my2c2psdk.cores.CvvDialog;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.OTPActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

import payment.data.SubMerchant;

import gateway.GatewayServer;

/** A caller starts My3DSActivity with a My2c2pSDK; the SDK pays through the gateway stand-in and returns a My2c2pResponse. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    /** The gateway stand-in, which declines; only these tests make it approve. */
    static class ApprovingGateway extends GatewayServer {
        /**
         * The tests write this flag while the gateway reads it in approves; volatile makes the
         * test's write visible to whichever thread handles the request.
         */
        volatile boolean approve;

        ApprovingGateway() throws IOException {
        }

        /**
         * This decides every payment the gateway sees. False gives the decline that the tests
         * expect as response code 05.
         */
        @Override
        protected boolean approves(Element request) {
            return approve;
        }
    }

    static ApprovingGateway gateway;
    /**
     * addMerchant returns this key, and every My2c2pSDK built by card is handed it.
     */
    static String privateKey;

    /**
     * This runs before any test builds an SDK, so the gateway's URL is already in the
     * my2c2p.gateway_url system property when a payment starts.
     */
    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new ApprovingGateway();
        // The three channels, in this order, are what the UI tests rely on: the list is awaited at
        // exactly 3 rows, row 0 is taken as the credit card and row 1 as MPU.
        privateKey = gateway.addMerchant("JT01", "SECRET01", "Shop Myar", "1 Bogyoke Road, Yangon", "pay@shopmyar.test",
                List.of("CREDIT_CARD", "MPU", "ONE_TWO_THREE"));
        System.setProperty("my2c2p.gateway_url", gateway.url());
    }

    /**
     * A fresh SDK is built on each call, so one test's changes never reach another.
     */
    static My2c2pSDK card() {
        My2c2pSDK sdk = new My2c2pSDK(privateKey);
        sdk.merchantID = "JT01";
        sdk.secretKey = "SECRET01";
        sdk.uniqueTransactionCode = "INV0001";
        sdk.desc = "Order 1";
        // Responses report this as the twelve-digit string 000000001250, which is 12.50 with the
        // last two digits as the fraction.
        sdk.amount = 12.5;
        sdk.currencyCode = "104";
        sdk.pan = "4111111111111111";
        sdk.cardExpireMonth = "12";
        sdk.cardExpireYear = "2099";
        sdk.securityCode = "123";
        sdk.cardHolderName = "Aung Aung";
        sdk.panCountry = "MM";
        // N keeps the payment off the OTPActivity path; the 3-D Secure test sets Y instead.
        sdk.request3DS = "N";
        return sdk;
    }

    /** Starts the SDK as a caller would and waits until it finishes; returns its result. */
    static My3DSActivity start(My2c2pSDK sdk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My3DSActivity.class).putExtra(My2c2pSDK.PARAMS, sdk);
        // setup runs create, start and resume; waiting for isFinishing is how the tests know a
        // result has been set.
        My3DSActivity activity = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        return activity;
    }

    static My2c2pResponse response(Activity activity) {
        // Every outcome is expected as RESULT_OK with a response parcel, including declines and
        // the SDK's own errors; any other code fails here before the parcel is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(My2c2pResponse.RESPONSE);
    }

    /** Starts the SDK's UI as a caller would and chooses the credit card among the merchant's payment types. */
    static My3DSActivity openCardForm(String invoice) {
        My2c2pSDK sdk = card();
        // With paymentUI on, the activity lists the merchant's payment types instead of paying at
        // once with the card held in the SDK.
        sdk.paymentUI = true;
        sdk.uniqueTransactionCode = invoice;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My3DSActivity.class).putExtra(My2c2pSDK.PARAMS, sdk);
        My3DSActivity activity = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();
        // The list fills only after the merchant details come back from the gateway, hence the
        // wait for all 3 channels.
        waitFor(() -> ((ListView) activity.findViewById(R.id.listview)).getCount() == 3);
        ListView list = activity.findViewById(R.id.listview);
        // getView builds a fresh row only to act as the clicked view; position 0 is the first
        // registered channel, CREDIT_CARD.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Idling lets the fragment transaction commit before the holder is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof CardFormFragment);
        return activity;
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** What a web view shows for a URL (posting the form fields, if any): the stand-in's page. */
    static String page(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With form fields, setDoOutput makes the request a POST with the fields as its body;
        // without them it is a plain GET.
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an HTTP error status, so an error page fails the
        // test rather than being returned as text.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Returns the first capture group of the first match; if nothing matches, the assertion
     * message is the whole searched text, so the page is printed.
     */
    static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms so that callbacks posted by
     * the SDK's background work get to run.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        // The condition is checked once more after the loop, so one that became true on the last
        // pass still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void cardPaymentIsDeclinedByTheGateway() {
        // With the gateway declining, the response should carry code 05, status F, the echoed
        // invoice, the amount as twelve digits and the card masked to its first six and last four
        // digits.
        My2c2pResponse response = response(start(card()));
        System.out.println(response);
        assertEquals("05", response.getRespCode());
        assertEquals("F", response.getStatus());
        assertEquals("INV0001", response.getUniqueTransactionCode());
        assertEquals("000000001250", response.getAmount());
        assertEquals("411111XXXXXX1111", response.getPan());
        assertTrue(response.getRaw().length() > 0);
    }

    @Test
    public void subMerchantWithQuotesInItsDescriptionStillReachesTheGateway() {
        My2c2pSDK sdk = card();
        sdk.uniqueTransactionCode = "INV0009";
        // The sub-merchant's description holds double quotes and angle brackets, and the gateway
        // reads requests as DOM Elements, so these characters must survive into the request
        // without breaking it.
        SubMerchant shop = new SubMerchant();
        shop.merchantId = "JT02";
        shop.uniqueTransactionCode = "INV0009A";
        shop.amountText = "000000001250";
        shop.description = "Tea \"Gold\" <1 kg>";
        sdk.subMerchantList.add(shop);
        // Getting the ordinary decline, 05, rather than an SDK error shows that the request was
        // parsed and judged.
        assertEquals("05", response(start(sdk)).getRespCode());
    }

    @Test
    public void paidGatewayApprovesAndTheHashChecks() {
        // Approval is on for this test only; the finally block restores declines whatever the
        // outcome.
        gateway.approve = true;
        try {
            My2c2pSDK sdk = card();
            sdk.uniqueTransactionCode = "INV0002";
            My2c2pResponse response = response(start(sdk));
            assertEquals("00", response.getRespCode());
            assertEquals("A", response.getStatus());
            assertTrue(response.getApprovalCode().length() > 0);
        } finally {
            gateway.approve = false;
        }
    }

    @Test
    public void threeDSecurePageResultComesBackWithItsHashChecked() {
        gateway.approve = true;
        String pageResponse;
        try {
            My2c2pSDK sdk = card();
            sdk.uniqueTransactionCode = "INV0004";
            // The raw text of a real approved response is kept so that it can be replayed below.
            pageResponse = response(start(sdk)).getRaw();
        } finally {
            gateway.approve = false;
        }
        My2c2pSDK sdk = card();
        // A different secret means the replayed response's hash cannot match it.
        sdk.secretKey = "NOT-THE-MERCHANTS";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class).putExtra("My2c2pSDK", sdk)
                .putExtra("MY2C2P_OPEN_URL", gateway.url() + "sandbox/payment/result");
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
        // The bridge is called directly, with no page loaded, so the check under test is the hash
        // check alone.
        otp.new JsBridge().my2c2pCallback(pageResponse); // what the term page's script calls with #paymentResponse
        waitFor(otp::isFinishing);
        My2c2pResponse response = response(otp);
        // Even an approved response is refused, with code 301 and the hash-mismatch reason.
        assertEquals("301", response.getRespCode());
        assertEquals("HashValue does not match", response.getFailReason());
    }

    @Test
    public void missingMerchantIdIsTheSdksOwnError() {
        My2c2pSDK sdk = card();
        sdk.merchantID = "";
        My2c2pResponse response = response(start(sdk));
        // An empty merchant ID is caught by the SDK itself and comes back as code 99 with its own
        // message, through the same RESULT_OK path as gateway answers.
        assertEquals("99", response.getRespCode());
        assertEquals("Merchant ID is required.", response.getFailReason());
    }

    @Test
    public void sdkUiListsTheMerchantsPaymentTypesAndPaysWithTheChosenOne() {
        My2c2pSDK sdk = card();
        sdk.paymentUI = true;
        sdk.uniqueTransactionCode = "INV0003";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My3DSActivity.class).putExtra(My2c2pSDK.PARAMS, sdk);
        My3DSActivity activity = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();
        waitFor(() -> ((ListView) activity.findViewById(R.id.listview)).getCount() == 3);
        ListView list = activity.findViewById(R.id.listview);
        // The header shows the merchant name registered in startGateway.
        assertEquals("Shop Myar", ((TextView) activity.findViewById(R.id.tv_merchant_name)).getText().toString());
        // Row 1 is titled MPU because the channels keep the order in which they were registered.
        assertEquals("MPU", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_payment_type_title)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // MPU pays at once
        waitFor(activity::isFinishing);
        My2c2pResponse response = response(activity);
        assertEquals("05", response.getRespCode());
        assertEquals("INV0003", response.getUniqueTransactionCode());
    }

    @Test
    public void cardTypedIntoTheSdksFormPaysInPlaceOfTheCallersAndIsDeclined() {
        My3DSActivity activity = openCardForm("INV0005");
        // The info button opens the CVV help dialog; dismissing it keeps it from sitting over the
        // form during typing.
        activity.findViewById(R.id.ib_info).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CvvDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // This card differs from the SDK's card, so the masked PAN in the response shows which
        // card was paid with.
        type(activity, R.id.et_cardNo, "5555555555554444");
        type(activity, R.id.et_expiryDate, "12/99");
        type(activity, R.id.et_cvv, "321");
        type(activity, R.id.et_cardHolderName, "Su Su");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        My2c2pResponse response = response(activity);
        assertEquals("05", response.getRespCode());
        assertEquals("555555XXXXXX4444", response.getPan());
        assertEquals("INV0005", response.getUniqueTransactionCode());
    }

    @Test
    public void badCardTypedIntoTheFormIsRefusedWithTheSdksMessageAndTheFormStays() {
        My3DSActivity activity = openCardForm("INV0006");
        // This number differs from a valid one only in its last digit, and the CVV is left empty,
        // yet the expected error is on the card number.
        type(activity, R.id.et_cardNo, "4111111111111112");
        type(activity, R.id.et_expiryDate, "12/99");
        type(activity, R.id.et_cardHolderName, "Su Su");
        activity.findViewById(R.id.btn_submit).performClick();
        // Idling lets the click handling run before the field's error is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Card number is invalid.", String.valueOf(((EditText) activity.findViewById(R.id.et_cardNo)).getError()));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btn_submit).isShown());
    }

    @Test
    public void threeDSecurePaymentGoesThroughOTPActivityAndIsDeclined() throws Exception {
        My2c2pSDK sdk = card();
        sdk.uniqueTransactionCode = "INV0007";
        sdk.request3DS = "Y";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My3DSActivity.class).putExtra(My2c2pSDK.PARAMS, sdk);
        My3DSActivity activity = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();
        // Nothing launches the requested activity under Robolectric, so the test takes its Intent
        // and builds OTPActivity from it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent toOtp = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(OTPActivity.class.getName(), toOtp.getComponent().getClassName());

        // OTPActivity shows the stand-in's 3-D Secure page; its form posts to the term URL, whose page OTPActivity ends
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, toOtp).setup().get();
        WebView web = otp.webView;
        // Robolectric's WebView fetches nothing, so the page at its URL is fetched here; it should
        // show the masked card.
        String secure = page(web.getUrl(), null);
        assertTrue(secure, secure.contains("3-D Secure") && secure.contains("411111XXXXXX1111"));
        String termUrl = find("action=\"([^\"]+)\"", secure);
        // This posts the form's ref with a one-time code, as a user would, and the reply holds
        // #paymentResponse.
        String result = page(termUrl, "ref=" + find("name=\"ref\" value=\"([^\"]+)\"", secure) + "&otp=123456");
        web.loadUrl(termUrl);
        // The shadow WebView never calls its client, so onPageFinished is called by hand for the
        // term URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, termUrl);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("paymentResponse"));
        // what OTPActivity's script then does: hands #paymentResponse to its bridge
        ((OTPActivity.JsBridge) shadowOf(web).getJavascriptInterface("HTMLOUT")).my2c2pCallback(find("id=\"paymentResponse\" value=\"([^\"]+)\"", result));
        waitFor(otp::isFinishing);

        // Robolectric does not pass results between activities, so OTPActivity's result is handed
        // to My3DSActivity here.
        shadowOf(activity).receiveResult(toOtp, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        waitFor(activity::isFinishing);
        My2c2pResponse response = response(activity);
        assertEquals("05", response.getRespCode());
        assertEquals("F", response.getStatus());
        assertEquals("INV0007", response.getUniqueTransactionCode());
    }

    @Test
    public void counterPaymentOpensItsSlipInTheBrowserAndTheInquiryOnReturnSaysUnpaid() throws Exception {
        My2c2pSDK sdk = card();
        sdk.uniqueTransactionCode = "INV0008";
        // A counter payment: the agent code, channel code and payer's email go with the
        // ONE_TWO_THREE channel.
        sdk.paymentChannel = My2c2pSDK.PaymentChannel.ONE_TWO_THREE;
        sdk.agentCode = "CITYMART";
        sdk.channelCode = "OVERTHECOUNTER";
        sdk.cardHolderEmail = "aung@example.com";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My3DSActivity.class).putExtra(My2c2pSDK.PARAMS, sdk);
        ActivityController<My3DSActivity> controller = Robolectric.buildActivity(My3DSActivity.class, intent).setup();
        My3DSActivity activity = controller.get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The SDK opens the payment slip with an ACTION_VIEW Intent; getNextStartedActivity takes
        // that Intent off the queue.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String slip = page(browser.getDataString(), null);
        assertTrue(slip, slip.contains("INV0008") && slip.contains("CITYMART"));
        // The activity stays open while the user is away in the browser.
        assertFalse(activity.isFinishing());

        controller.pause().stop().restart().start().resume(); // back from the browser: the SDK inquires
        waitFor(activity::isFinishing);
        My2c2pResponse response = response(activity);
        assertEquals("05", response.getRespCode());
        // Nothing was paid at the counter, so the inquiry ends as a decline, 05, with the reason
        // Not paid.
        assertEquals("Not paid", response.getFailReason());
        assertEquals("INV0008", response.getUniqueTransactionCode());
    }
}
