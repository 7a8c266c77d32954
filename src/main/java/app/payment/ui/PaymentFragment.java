/*
 * Runs the Samsung Pay flow inside a fragment. onCreate stamps the SDK version and reads the
 * payment channel from the arguments. onCreateView validates the payment, builds a
 * SamsungPayPaymentFlow and its client, and starts the client with a SamsungPayResultHandler.
 * Every failure path ends in finishWithResult, which passes a code and message to the host
 * My3DSActivity.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.samsungpay.SamsungPayPaymentFlow;
import app.samsungpay.SamsungPayResultHandler;

import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;

public final class PaymentFragment extends BasePaymentFragment {
    /**
     * onResume clears the list only while this flag is true, and it sets the flag back to false
     * before doing so.
     */
    public boolean resumed=false;

    public PaymentFragment() {
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.version = "9.4";
        if (getArguments() != null) {
            // The arguments must hold a My2c2pSDK.PaymentChannel under "PaymentChannel", since
            // onCreateView compares it with SAMSUNG_PAY.
            sdk.paymentChannel = (My2c2pSDK.PaymentChannel)getArguments().getSerializable("PaymentChannel");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before the checks below, so it is already true when any of them reports a result.
        resultPending = true;

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_payment_channel, container, false);

        if (validatePayment()) {
            if (sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.SAMSUNG_PAY)) {
                String message;

                SamsungPayPaymentFlow samsungPayPaymentFlow = new SamsungPayPaymentFlow(this, sdk);
                SamsungPay mSPayClient = samsungPayPaymentFlow.createSamsungPayClient();

                try {
                    mSPayClient.getSamsungPayStatus(new SamsungPayResultHandler(samsungPayPaymentFlow, mSPayClient));
                } catch (Exception e) {
                    // Any exception while starting the client ends the flow with code 501 and the
                    // Samsung Pay failure text.
                    message = samsungPayPaymentFlow.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed);
                    samsungPayPaymentFlow.fragment.finishWithResult("501", message);
                }

            } else {
                finishWithResult("501", getResources().getString(R.string.my2c2pSDK_invalid_mobile_payment_channel));
            }
        } else {
            // errorCode and errorMessage are inherited fields, read here after validatePayment
            // returns false.
            finishWithResult(errorCode, errorMessage);
        }
        // The inflated layout is returned even when a result has already been delivered.
        return layout;
    }

    /**
     * Passes the result code and message to the hosting activity.
     */
    public final void finishWithResult(String code, String message) {
        // The result goes straight to the host activity, which must be a My3DSActivity or the cast
        // fails.
        ((My3DSActivity) getActivity()).finishWithError(code, message, null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (sdk.paymentUI) {
            if (tabItems != null && resumed) {
                resumed = false;

                tabItems.items.clear();
            }
        }
    }
}
