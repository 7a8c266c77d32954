/*
 * Stand-in for the SDK's Samsung Pay glue (its package app.samsungpay is absent, and the Samsung Pay SDK it
 * drives is not served by any registry reachable here): SamsungPayResultHandler, a payment service, not
 * rebuilt. Whatever the client answers, no payment is made: it ends the flow as not completed, with code 501
 * and the Samsung Pay failure text (the same result PaymentFragment gives when the client fails to start).
 */
package app.samsungpay;

import android.os.Bundle;

import com.garrovo.my2c2psdk.R;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;

public class SamsungPayResultHandler implements StatusListener {
    private final SamsungPayPaymentFlow flow;

    public SamsungPayResultHandler(SamsungPayPaymentFlow flow, SamsungPay client) {
        this.flow = flow;
    }

    @Override
    public void onSuccess(int status, Bundle data) {
        flow.fragment.finishWithResult("501", flow.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
    }
}
