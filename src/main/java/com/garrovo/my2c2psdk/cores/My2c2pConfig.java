/*
 * The gateway's endpoints, sandbox and production, and the merchant's RSA private key that PayloadCrypto
 * uses (initPK, from the PEM or Base64 PKCS#8 text given to My2c2pSDK). The system property
 * "my2c2p.gateway_url" (such as http://127.0.0.1:PORT/) is the gateway's base URL; the sandbox lies under
 * its "sandbox/" path. The term URL regex's first group, the host, is ignored when OTPActivity compares a page
 * with the term URL.
 */
package com.garrovo.my2c2psdk.cores;

import android.content.Context;

import app.payment.sdk.error.PaymentException;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.util.encoders.Base64;

public final class My2c2pConfig {

    public static My2c2pConfig instance;

    public PrivateKey privateKey;
    public boolean isProductionMode;
    public final String gatewayUrl = System.getProperty("my2c2p.gateway_url", "");
    public final String baseUrlProd = gatewayUrl + "payment";
    public final String baseUrl = gatewayUrl + "sandbox/payment";
    public final String apiMerchantPaymentOptionUrlProd = gatewayUrl + "merchant/options";
    public final String apiMerchantPaymentOptionUrl = gatewayUrl + "sandbox/merchant/options";
    public final String apiTermUrlProd = gatewayUrl + "payment/result";
    public final String apiTermUrl = gatewayUrl + "sandbox/payment/result";
    public final String apiTermUrlProdRegex = "^(https?://[^/]+)(/.*)$";
    public final String apiTermUrlRegex = "^(https?://[^/]+)(/.*)$";

    public static synchronized My2c2pConfig getInstance(Context context) {
        if (instance == null) {
            instance = new My2c2pConfig();
        }
        return instance;
    }

    public static void initPK(Context context, String key) throws PaymentException {
        try {
            byte[] der = Base64.decode(key.replaceAll("-----[A-Z ]+-----|\\s", ""));
            getInstance(context).privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new PaymentException("Invalid My2c2pKey", "201");
        }
    }
}
