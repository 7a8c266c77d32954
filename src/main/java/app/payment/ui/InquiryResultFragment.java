package app.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.crypto.PayloadCrypto;
import app.crypto.PaymentLoader;
import app.payment.sdk.util.InputValidator;

import b.q.b.b_2;

import c.k.d.c0.o;
import c.k.d.c_2;
import c.k.d.j_2;
import c.k.d.x;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pResponse;
import com.garrovo.my2c2psdk.cores.My3DSActivity;

import h.c.h.a.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Loader callbacks for the payment inquiry
public final class InquiryResultFragment extends PaymentLoader.ResponseCallbacks {
    public PaymentFragment3 payment;

    public InquiryResultFragment(PaymentFragment3 payment, Context context, Map<String, Object> params, String resource) {
        super(context, params, resource, true);
        this.payment = payment;
    }

    @Override
    public void onError(final JSONObject json) {
        String message = payment.getResources().getString(R.string.my2c2pSDK_err_connection);
        ((My3DSActivity)payment.getActivity()).returnError("501",message,json);
    }

    @Override
    public void onResponse(PaymentLoader loader, JSONObject json){
        try {
            String encryptedData = json.optString("raw","");
            String rawString = PayloadCrypto.decryptPayload(payment.getActivity(), a_2.a(encryptedData));
            String resKey = !rawString.contains("PaymentInquiryRes") ? "PaymentResponse" : "PaymentInquiryRes";

            json = InputValidator.xmlToJson(rawString, resKey);
            if (json != null) {
                o excluder = o.g;
                x longSerializationPolicy = x.DEFAULT;
                c_2 fieldNamingPolicy = c_2.IDENTITY;
                HashMap instanceCreators = new HashMap<>();
                ArrayList factories = new ArrayList<>();
                ArrayList hierarchyFactories = new ArrayList<>();
                int size = factories.size();
                int capacity = hierarchyFactories.size() + size + 3;
                ArrayList allFactories = new ArrayList<>(capacity);
                allFactories.addAll(factories);
                Collections.reverse(allFactories);
                ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
                Collections.reverse(reversedHierarchyFactories);
                allFactories.addAll(reversedHierarchyFactories);
                My2c2pResponse  ret = new j_2(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true,
                        false, false, false, longSerializationPolicy, null, 2, 2, factories, hierarchyFactories,
                        allFactories).b(json.toString(), My2c2pResponse.class);
                ret.setRaw(encryptedData);

                String hashValue = ret.getHashValue();
                String computeHash = null;
                if (InputValidator.isNotEmpty(payment.sdk.secretKey)) {
                    String merchantId = String.valueOf(ret.getMerchantID());
                    String tranRef = ret.getTranRef();
                    String amount= ret.getAmount();
                    String hashString = merchantId + tranRef + amount;
                    computeHash = InputValidator.computeHash(hashString, payment.sdk.secretKey);
                }

                if((computeHash != null && ret.getRespCode().equals("000")
                        && !hashValue.equalsIgnoreCase(computeHash))){
                    ret = new My2c2pResponse();
                    ret.setStatus("F");
                    ret.setFailReason("HashValue does not match");
                    ret.setRespCode("99");
                }

                if (!payment.sdk.paymentUI) {
                    Intent intent = new Intent();
                    intent.putExtra("Response", ret);
                    payment.getActivity().setResult(Activity.RESULT_OK, intent);
                    payment.getActivity().finish();
                }else {

                    if(payment.resultListener !=null) {
                        // Throws a NullPointerException, reported by the catch below
                        throw null;
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("Response", ret);
                        payment.getActivity().setResult(Activity.RESULT_OK, intent);
                        payment.getActivity().finish();
                    }
                }
            }else {
            	((My3DSActivity)payment.getActivity()).returnError("501", "Exception thrown while convert XML to JSON", null);
            }
        } catch (Exception e) {
        	String errorMessage = e.getMessage();
        	((My3DSActivity)payment.getActivity()).returnError("501", errorMessage, null);
        }
    }

    @Override
    public void handleResponse(b_2<JSONObject> loader, JSONObject json){
        super.handleResponse(loader, json);
        payment.getActivity().getSupportLoaderManager().a(loader.a_5);
        payment.handler.sendEmptyMessage(0);
    }
}
