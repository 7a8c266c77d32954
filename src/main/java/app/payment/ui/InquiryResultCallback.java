/*
 * Finishes the hosting My3DSActivity with the result of a payment inquiry. onResponse takes the
 * reply's Base64 "raw" field, decrypts it with PayloadCrypto, converts the XML to JSON and maps it
 * onto My2c2pResponse. That response goes back to the caller as the "Response" extra with
 * RESULT_OK. An empty payload, a failed conversion, any exception or a connection error goes to
 * finishWithError instead. handleResponse runs the inherited handling, then drops the loader and
 * signals the fragment's handler.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.crypto.PayloadCrypto;
import app.crypto.PaymentLoader;
import app.payment.common.InputValidator;

import androidx.loader.content.Loader;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.My3DSActivity;

import com.google.gson.Gson;

import java.util.Map;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;

// Loader callbacks for the payment inquiry
public final class InquiryResultCallback extends PaymentLoader.ResponseCallbacks {
    public BasePaymentFragment payment;

    public InquiryResultCallback(BasePaymentFragment payment, Context context, Map<String, Object> params, String resource) {
        super(context, params, resource, true);
        this.payment = payment;
    }

    @Override
    public void onError(final JSONObject json) {
        String message = payment.getResources().getString(R.string.my2c2pSDK_err_connection);
        ((My3DSActivity) payment.getActivity()).finishWithError("501",message,json);
    }

    @Override
    public void onResponse(PaymentLoader loader, JSONObject json){
        try {
            // A missing "raw" key becomes "", so the check below catches both an absent and an
            // empty payload. The error then carries the reply's respCode, or "501" when it has
            // none.
            String encryptedData = json.optString("raw","");
            if (InputValidator.isEmpty(encryptedData)) {
                ((My3DSActivity) payment.getActivity()).finishWithError(json.optString("respCode", "501"), "Payment inquiry failed", json);
                return;
            }
            String rawString = PayloadCrypto.decryptPayload(payment.getActivity(), Base64.decode(encryptedData));
            // The root element is taken as PaymentInquiryRes when that name appears anywhere in
            // the decrypted text, otherwise as PaymentResponse.
            String resKey = !rawString.contains("PaymentInquiryRes") ? "PaymentResponse" : "PaymentInquiryRes";

            json = InputValidator.xmlToJson(rawString, resKey);
            if (json != null) {
                My2c2pResponse  ret = new Gson().fromJson(json.toString(), My2c2pResponse.class);
                ret.setRaw(encryptedData);

                String hashValue = ret.getHashValue();
                String computeHash = null;
                // The hash is checked only when a secret key is configured. With none, computeHash
                // stays null and the response passes through unchecked.
                if (InputValidator.isNotEmpty(payment.sdk.secretKey)) {
                    String merchantId = String.valueOf(ret.getMerchantID());
                    String tranRef = ret.getTranRef();
                    String amount= ret.getAmount();
                    // Example: merchant ID 123, tranRef "T1" and amount "000000010000" give the
                    // signed string "123T1000000010000".
                    String hashString = merchantId + tranRef + amount;
                    computeHash = InputValidator.hmacSha1(hashString, payment.sdk.secretKey);
                }

                // Only success code "000" is verified, with the hashes compared regardless of
                // case. On a mismatch the whole response is replaced by a failure with respCode
                // "99".
                if((computeHash != null && ret.getRespCode().equals("000")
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
            }else {
            	((My3DSActivity) payment.getActivity()).finishWithError("501", "Exception thrown while convert XML to JSON", null);
            }
        } catch (Exception e) {
        	// A bad Base64 payload, a null respCode or hashValue reached above, or any other
        	// exception ends here with code "501".
        	String errorMessage = e.getMessage();
        	((My3DSActivity) payment.getActivity()).finishWithError("501", errorMessage, null);
        }
    }

    @Override
    public void handleResponse(Loader<JSONObject> loader, JSONObject json){
        super.handleResponse(loader, json);
        // Destroying the loader by its own id keeps LoaderManager from delivering the same
        // finished result to a later initLoader with that id.
        payment.getActivity().getSupportLoaderManager().destroyLoader(loader.getId());
        payment.handler.sendEmptyMessage(0);
    }
}
