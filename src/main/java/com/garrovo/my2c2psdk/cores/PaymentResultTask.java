/*
 * Turns the encoded payment reply from the web page into a My2c2pResponse, returns it as the
 * activity result and closes the activity. The reply is base64-decoded, decrypted, converted from
 * XML into JSON and mapped with Gson. For success-like codes, the reply's hash over merchant ID,
 * transaction reference and amount is compared with a value from InputValidator.hmacSha1 keyed by
 * the secret key. A mismatch, a failed conversion or any exception yields a status F response
 * instead.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.payment.sdk.error.PaymentException;
import app.crypto.PayloadCrypto;
import app.payment.common.InputValidator;

import com.google.gson.Gson;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;

public final class PaymentResultTask
        implements Runnable {

    public OTPActivity.JsBridge owner;
    public final String response;

    public PaymentResultTask(OTPActivity.JsBridge owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            owner.activity.progressBar.setVisibility(View.INVISIBLE);
            owner.activity.loading = false;
            Intent returnIntent = new Intent();
            // initPK runs first so the decryption on the next line has the SDK's private key
            // available.
            My2c2pConfig.initPK(owner.activity, owner.activity.m2C2PSDK.privateKey);
            String payment_response = PayloadCrypto.decryptPayload(owner.activity, Base64.decode(this.response));
            JSONObject responseJson = InputValidator.xmlToJson(payment_response, "PaymentResponse");
            My2c2pResponse cr;
            if (responseJson != null) {
                // JSON parser with the default configuration
                cr = new Gson().fromJson(responseJson.toString(), My2c2pResponse.class);
                // The still-encoded reply is kept on the response so callers can inspect what the
                // page sent.
                cr.setRaw(this.response);
                String localHashValue = null;
                if (InputValidator.isNotEmpty(owner.activity.m2C2PSDK.secretKey))
                    localHashValue = InputValidator.hmacSha1(cr.getMerchantID() + cr.getTranRef() + cr.getAmount(), owner.activity.m2C2PSDK.secretKey);
                // Only codes 00, 000, 001 and 32 are checked, and only when a secret key was set;
                // other codes and key-less setups pass through unchecked.
                if (localHashValue != null && (cr.getRespCode().equals("00") || cr.getRespCode().equals("000") || cr.getRespCode().equals("001") || cr.getRespCode().equals("32"))) {
                    // On a mismatch the parsed reply is thrown away and replaced by a bare failure
                    // with code 301, so none of its fields reach the caller.
                    if (!cr.getHashValue().equalsIgnoreCase(localHashValue)) {
                        cr = new My2c2pResponse();
                        cr.setStatus("F");
                        cr.setFailReason("HashValue does not match");
                        cr.setRespCode("301");
                    }
                }
            } else {
                cr = new My2c2pResponse();
                cr.setStatus("F");
                cr.setFailReason("Exception thrown while convert XML to JSON");
                cr.setRespCode("501");
            }
            returnIntent.putExtra("Response", cr);
            this.owner.activity.setResult(Activity.RESULT_OK, returnIntent);
            this.owner.activity.finish();
            // Returning here skips the finish call at the end, which only the catch blocks reach.
            return;
        } catch (PaymentException e) {
            e.printStackTrace();
            Intent returnIntent = new Intent();
            My2c2pResponse cr = new My2c2pResponse();
            cr.setStatus("F");
            cr.setFailReason(e.getMessage());
            cr.setRespCode("501");
            returnIntent.putExtra("Response", cr);
            // Failures are still reported with RESULT_OK, so callers must read Status and RespCode
            // in the Response extra to detect them.
            this.owner.activity.setResult(Activity.RESULT_OK, returnIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent returnIntent = new Intent();
            My2c2pResponse cr = new My2c2pResponse();
            cr.setStatus("F");
            cr.setRespCode("501");
            cr.setFailReason("parsing error");
            returnIntent.putExtra("Response", cr);
            this.owner.activity.setResult(Activity.RESULT_OK, returnIntent);
        }

        owner.activity.finish();
    }
}
