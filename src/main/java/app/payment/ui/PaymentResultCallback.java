/*
 * Handles the gateway's answer to a payment request and decides how the hosting My3DSActivity
 * continues. onResponse reads the reply's Base64 raw payload, decrypts it and converts the
 * PaymentResponse XML, then branches on respCode. Code "1000" opens OTPActivity and "1001" opens
 * openURL in an external browser. Any other code is hash-checked and returned as the "Response"
 * extra with RESULT_OK. A missing URL or browser shows a message when sdk.paymentUI is set and
 * otherwise ends in finishWithError, as do failed conversions, exceptions and connection errors.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.crypto.PayloadCrypto;
import app.crypto.PaymentLoader;
import app.payment.common.InputValidator;

import app.helper.AppUtils;

import androidx.loader.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.OTPActivity;

import com.google.gson.Gson;

import java.util.Map;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;

// Loader callbacks for the payment request
public final class PaymentResultCallback extends PaymentLoader.ResponseCallbacks{
    public BasePaymentFragment payment;

    public PaymentResultCallback(BasePaymentFragment payment, Context context, Map<String, Object> params, String resource){
        super(context, params, resource, false);
        this.payment = payment;
    }

    @Override
    public void onError(final JSONObject json){
        String message = payment.getResources().getString(R.string.my2c2pSDK_err_connection);
        ((My3DSActivity) payment.getActivity()).finishWithError("501", message, json);
    }

    @Override
    public void onResponse(PaymentLoader loader, JSONObject json)
    {
        try {
            // The outer reply is mapped only to reach its raw payload and respCode. The decrypted
            // document replaces it further down.
            My2c2pResponse ret = new Gson().fromJson(json.toString(), My2c2pResponse.class);

            // A request the gateway refuses comes back without a payload, under its own code
            if (InputValidator.isEmpty(ret.getRaw())) {
                ((My3DSActivity) payment.getActivity()).finishWithError(ret.getRespCode(), "Payment request failed", json);
                return;
            }

            String paymentResponse = PayloadCrypto.decryptPayload(payment.getActivity(), Base64.decode(ret.getRaw()));
            // Unlike the inquiry callback, the root element here is always PaymentResponse.
            JSONObject jsonObject = InputValidator.xmlToJson(paymentResponse, "PaymentResponse");
            if(jsonObject != null){
                // The result is the gateway's decrypted PaymentResponse, with the raw answer it came in
                String raw = ret.getRaw();
                ret = new Gson().fromJson(jsonObject.toString(), My2c2pResponse.class);
                ret.setRaw(raw);
                // openURL is read from the decrypted JSON rather than from My2c2pResponse. A
                // missing key gives "", which counts as no URL.
                String openUrl = jsonObject.optString("openURL","");
                if(ret.getRespCode().equals("1000")){
                    //Open OTP Webview
                    if(InputValidator.isNotEmpty(openUrl)){
                        Intent intent =new Intent(payment.getActivity(), OTPActivity.class);
                        intent.putExtra("My2c2pSDK",payment.sdk);
                        intent.putExtra("MY2C2P_OPEN_URL",openUrl);
                        // Started from the fragment with request code 2, so the OTP result returns
                        // to the fragment's onActivityResult. The return skips finishing the
                        // activity while OTP runs.
                        payment.startActivityForResult(intent,2);
                        return;
                    }
                    // With the SDK's own payment UI, the user only sees a message and the activity
                    // stays open. Without it, the payment ends with code "501".
                    if(payment.sdk.paymentUI) {
                    	AppUtils.showMessage(payment.getActivity(), "Open Url not found");
                    }else {
                    	((My3DSActivity) payment.getActivity()).finishWithError("501", "Open Url not found", null);
                    }
                }else if(ret.getRespCode().equals("1001")){
                    //Open External Browser
                	payment.responseJson = jsonObject;
                    // The decrypted response is already stored on the fragment at this point.
                    // Every path that fails to open a browser clears it again, so it is set only
                    // while a browser page is open.
                    if(InputValidator.isNotEmpty(openUrl)){
                        Uri data = Uri.parse(openUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, data);
                        // A device with no app able to view the URL throws
                        // ActivityNotFoundException, which is handled here rather than by the
                        // outer catch.
                        try {
                            payment.startActivity(intent);
                        }catch (ActivityNotFoundException e){
                        	payment.responseJson = null;
                            if(payment.sdk.paymentUI) {
                            	AppUtils.showMessage(payment.getActivity(), "Web browser app not found");
                            }else {
                            	String message = "Web browser app not found";
                            	((My3DSActivity) payment.getActivity()).finishWithError("501", message, null);
                            }
                        }
                    }else {
                    	payment.responseJson=null;
                        if(payment.sdk.paymentUI) {
                        	AppUtils.showMessage(payment.getActivity(), "Open Url not found");
                        }else {
                        	((My3DSActivity) payment.getActivity()).finishWithError("501", "Open Url not found", null);
                        }
                    }
                }else {
                    String hashValue = ret.getHashValue();
                    String computeHash = null;
                    // As in the inquiry callback, no secret key means no hash check.
                    if(InputValidator.isNotEmpty(payment.sdk.secretKey)) {
                        String merchantId = String.valueOf(ret.getMerchantID());
                        String tranRef = ret.getTranRef();
                        String amount= ret.getAmount();
                        // Example: merchant ID 123, tranRef "T1" and amount "000000010000" are
                        // signed as "123T1000000010000".
                        String hashString = merchantId + tranRef + amount;
                        computeHash = InputValidator.hmacSha1(hashString, payment.sdk.secretKey);
                    }

                    // Only codes "00" and "32" are verified. On a mismatch the response is
                    // replaced by a failure with status "F" and respCode "99", dropping raw and
                    // every gateway field.
                    if((computeHash != null && (ret.getRespCode().equals("00") || ret.getRespCode().equals("32"))
                            && !hashValue.equalsIgnoreCase(computeHash))){
                        ret = new My2c2pResponse();
                        ret.setStatus("F");
                        ret.setFailReason("HashValue does not match");
                        ret.setRespCode("99");
                    }

                    Intent intent = new Intent();
                    intent.putExtra("Response", ret);
                    payment.getActivity().setResult(Activity.RESULT_OK, intent);
                    payment.getActivity().finish();
                }
            }else {
            	((My3DSActivity) payment.getActivity()).finishWithError("501", "Exception thrown while convert XML to JSON", null);
            }
        }catch (Exception ex){
        	// A bad Base64 payload, a null respCode or hashValue, or any other exception ends here
        	// with code "501".
        	String exMessage = ex.getMessage();
        	((My3DSActivity) payment.getActivity()).finishWithError("501", exMessage, null);
        }
    }


    @Override
    public void handleResponse(Loader<JSONObject> loader, JSONObject json){
        super.handleResponse(loader, json);
        // Destroying the loader by its id keeps LoaderManager from redelivering this finished
        // result to a later initLoader with the same id.
        payment.getActivity().getSupportLoaderManager().destroyLoader(loader.getId());
        payment.handler.sendEmptyMessage(0);
    }
}
