/*
 * Stand-in for the SDK's Samsung Pay glue (its package app.samsungpay is absent, and the Samsung Pay SDK it
 * drives is not served by any registry reachable here): SamsungPayPaymentFlow, a payment service, not rebuilt.
 * It holds the payment fragment and its context and creates the Samsung Pay client.
 */
package app.samsungpay;

import android.content.Context;

import app.payment.ui.PaymentFragment;

import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

public class SamsungPayPaymentFlow {
    public final PaymentFragment fragment;
    public final Context context;

    public SamsungPayPaymentFlow(PaymentFragment fragment, My2c2pSDK sdk) {
        this.fragment = fragment;
        this.context = fragment.requireContext();
    }

    public SamsungPay createSamsungPayClient() {
        return new SamsungPay(context);
    }
}
