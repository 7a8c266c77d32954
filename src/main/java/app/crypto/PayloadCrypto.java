/*
 * The gateway protocol's payload crypto, keyed by the merchant's RSA private key (My2c2pConfig.initPK).
 * A request goes out signed: Base64(payload) + "." + Base64(SHA256withRSA signature). An encrypted payload
 * is sealed for the holder of an RSA key as: 2-byte length, the RSA-OAEP-wrapped AES key, a 12-byte IV and
 * the AES-GCM ciphertext. The gateway seals its answers for the merchant's public key.
 */
package app.crypto;

import android.content.Context;

import app.payment.sdk.error.PaymentException;

import com.garrovo.my2c2psdk.cores.My2c2pConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Base64;

public final class PayloadCrypto {

    public static final String KEY_WRAP = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    public static final String DATA_CIPHER = "AES/GCM/NoPadding";

    // Signs the payload (the payment_xml form value).
    public static String signPayload(Context context, byte[] payload) throws PaymentException {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(My2c2pConfig.getInstance(context).privateKey);
            signature.update(payload);
            return Base64.toBase64String(payload) + "." + Base64.toBase64String(signature.sign());
        } catch (Exception e) {
            throw new PaymentException(e.getMessage(), "501");
        }
    }

    public static String decryptPayload(Context context, byte[] sealed) throws PaymentException {
        try {
            Cipher keyWrap = Cipher.getInstance(KEY_WRAP);
            keyWrap.init(Cipher.DECRYPT_MODE, My2c2pConfig.getInstance(context).privateKey);
            int keyLength = (sealed[0] & 0xff) << 8 | sealed[1] & 0xff;
            SecretKey key = new SecretKeySpec(keyWrap.doFinal(sealed, 2, keyLength), "AES");
            Cipher data = Cipher.getInstance(DATA_CIPHER);
            data.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed, 2 + keyLength, 12));
            return new String(data.doFinal(sealed, 14 + keyLength, sealed.length - 14 - keyLength), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new PaymentException("Exception thrown while decrypting the payload", "501");
        }
    }

    // Seals the payload for the merchant's public key, as the gateway does; returns it in Base64.
    public static String encryptPayload(Context context, byte[] payload) throws PaymentException {
        try {
            RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) My2c2pConfig.getInstance(context).privateKey;
            Cipher keyWrap = Cipher.getInstance(KEY_WRAP);
            keyWrap.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent())));
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            SecretKey key = keyGenerator.generateKey();
            byte[] wrappedKey = keyWrap.doFinal(key.getEncoded());
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher data = Cipher.getInstance(DATA_CIPHER);
            data.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            ByteArrayOutputStream sealed = new ByteArrayOutputStream();
            sealed.write(wrappedKey.length >> 8);
            sealed.write(wrappedKey.length);
            sealed.write(wrappedKey);
            sealed.write(iv);
            sealed.write(data.doFinal(payload));
            return Base64.toBase64String(sealed.toByteArray());
        } catch (Exception e) {
            throw new PaymentException(e.getMessage(), "501");
        }
    }
}
