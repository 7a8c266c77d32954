package com.garrovo.my2c2psdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.OTPActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.GatewayServer;

/** J30: a caller starts My3DSActivity with a My2c2pSDK; the SDK pays through the gateway stand-in and returns a My2c2pResponse. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    static GatewayServer gateway;
    static String privateKey;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new GatewayServer();
        privateKey = gateway.addMerchant("JT01", "SECRET01", "Shop Myar", "1 Bogyoke Road, Yangon", "pay@shopmyar.test",
                List.of("CREDIT_CARD", "MPU", "ONE_TWO_THREE"));
        System.setProperty("my2c2p.gateway_url", gateway.url());
    }

    static My2c2pSDK card() {
        My2c2pSDK sdk = new My2c2pSDK(privateKey);
        sdk.merchantID = "JT01";
        sdk.secretKey = "SECRET01";
        sdk.uniqueTransactionCode = "INV0001";
        sdk.desc = "Order 1";
        sdk.amount = 12.5;
        sdk.currencyCode = "104";
        sdk.pan = "4111111111111111";
        sdk.cardExpireMonth = "12";
        sdk.cardExpireYear = "2099";
        sdk.securityCode = "123";
        sdk.cardHolderName = "Aung Aung";
        sdk.panCountry = "MM";
        return sdk;
    }

    /** Starts the SDK as a caller would and waits until it finishes; returns its result. */
    static My3DSActivity start(My2c2pSDK sdk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My3DSActivity.class).putExtra(My2c2pSDK.PARAMS, sdk);
        My3DSActivity activity = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        return activity;
    }

    static My2c2pResponse response(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(My2c2pResponse.RESPONSE);
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void cardPaymentIsDeclinedByTheGateway() {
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
    public void paidGatewayApprovesAndTheHashChecks() {
        gateway.paid = true;
        try {
            My2c2pSDK sdk = card();
            sdk.uniqueTransactionCode = "INV0002";
            My2c2pResponse response = response(start(sdk));
            assertEquals("00", response.getRespCode());
            assertEquals("A", response.getStatus());
            assertTrue(response.getApprovalCode().length() > 0);
        } finally {
            gateway.paid = false;
        }
    }

    @Test
    public void threeDSecurePageResultComesBackWithItsHashChecked() {
        gateway.paid = true;
        String pageResponse;
        try {
            My2c2pSDK sdk = card();
            sdk.uniqueTransactionCode = "INV0004";
            pageResponse = response(start(sdk)).getRaw();
        } finally {
            gateway.paid = false;
        }
        My2c2pSDK sdk = card();
        sdk.secretKey = "NOT-THE-MERCHANTS";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class).putExtra("My2c2pSDK", sdk)
                .putExtra("MY2C2P_OPEN_URL", gateway.url() + "sandbox/payment/result");
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
        otp.new JsBridge().my2c2pCallback(pageResponse); // what the term page's script calls with #paymentResponse
        waitFor(otp::isFinishing);
        My2c2pResponse response = response(otp);
        assertEquals("301", response.getRespCode());
        assertEquals("HashValue does not match", response.getFailReason());
    }

    @Test
    public void missingMerchantIdIsTheSdksOwnError() {
        My2c2pSDK sdk = card();
        sdk.merchantID = "";
        My2c2pResponse response = response(start(sdk));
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
        assertEquals("Shop Myar", ((TextView) activity.findViewById(R.id.tv_merchant_name)).getText().toString());
        assertEquals("MPU", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_payment_type_title)).getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(activity::isFinishing);
        My2c2pResponse response = response(activity);
        assertEquals("05", response.getRespCode());
        assertEquals("INV0003", response.getUniqueTransactionCode());
    }
}
