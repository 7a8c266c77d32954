/*
 * Sends one POST to a configured URL and hands back the server's answer as a list of strings. The
 * body is either the payload URL-encoded under a paymentRequest form key, or the string
 * PayloadCrypto.encryptPayload returns for the payload bytes. Each send builds a fresh OkHttp
 * client that uses the shared TlsSocketFactory and the MODERN_TLS connection spec. Every failure
 * comes out as a PaymentException: code "500" for an unknown host or a timeout, and "501" for
 * everything else.
 */
package app.crypto;

import android.content.Context;

import app.payment.sdk.error.PaymentException;

import org.bouncycastle.util.encoders.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ApiClient {

    public String url;
    public String payload;
    public boolean isPaymentRequest;
    public boolean skipDecoding;
    public Context context;
    
    /**
     * Connect and read timeouts are both 90000 ms (90 seconds), and OkHttp may retry a failed
     * connection on its own.
     */
    public static OkHttpClient createHttpClient() throws KeyManagementException, NoSuchAlgorithmException {
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The factory is created on first use and then kept in the static field, so later clients
        // share the same instance.
        if(TlsSocketFactory.instance == null) {
    		TlsSocketFactory.instance = new TlsSocketFactory();
    	}
        builder.sslSocketFactory(TlsSocketFactory.instance);
        builder.connectionSpecs(Collections.singletonList(spec));
        builder.connectTimeout(90000, TimeUnit.MILLISECONDS);
        builder.readTimeout(90000, TimeUnit.MILLISECONDS);  
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }
    
    /**
     * Nothing is checked here; a null url or payload only fails later, inside send, as a "501"
     * PaymentException.
     */
    public ApiClient(Context context, String url, String payload, 
    		boolean isPaymentRequest, boolean skipDecoding) {
        this.context = context;
        this.url = url;
        this.payload = payload;
        this.isPaymentRequest = isPaymentRequest;
        this.skipDecoding = skipDecoding;
    }
    
    /**
     * @return String response from the server. index 0 represent entire response. 
     * index 1 represent payment response only (decode response).
     */
    public ArrayList<String> send() throws PaymentException {
        // Stays null if no response object comes back, in which case send returns null instead of
        // a list.
        ArrayList<String> data = null;
        try {
            String reqBody;
            if (isPaymentRequest) {
                reqBody = "paymentRequest=" + URLEncoder.encode(payload, "UTF-8");
            } else {
                // getBytes uses the platform default charset, unlike the UTF-8 form branch above.
                reqBody = PayloadCrypto.encryptPayload(context, payload.getBytes());
            }
            OkHttpClient client = createHttpClient();
            Request req = new Request.Builder()
                    .url(this.url)
                    .post(RequestBody.create(MediaType.parse("charset=utf-8"), reqBody))
                    .addHeader("User-Agent", "Android")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .build();
            // execute blocks the calling thread until the answer arrives or a timeout fires, so
            // send must not run on Android's main thread.
            Response response = client.newCall(req).execute();
            if (response != null) {
                data = new ArrayList<>();
                // string() reads the whole body at once, and it can only be read once.
                String body = response.body().string();
                if (body != null) {
                    data.add(body);
                    // A payment request without skipDecoding yields two entries: the raw body,
                    // then that body Base64-decoded and passed through decryptPayload. Any other
                    // request yields one entry.
                    if (isPaymentRequest && !skipDecoding) {
                        String return_value = PayloadCrypto.decryptPayload(context, Base64.decode(body));
						data.add(return_value);
                    }
                }
            }
            return data;
        }catch (UnknownHostException unknownExc) {
            // UnknownHostException, SocketTimeoutException and UnsupportedEncodingException all
            // subclass IOException, so their catches must stay ahead of the IOException one.
            // Otherwise they would be unreachable and the class would not compile.
            unknownExc.printStackTrace();
            throw new PaymentException("Unable to connect to server. Please check your internet connection", "500");
        } catch (SocketTimeoutException exSocket) {
            exSocket.printStackTrace();
            throw new PaymentException("Connection Timeout", "500");
        }catch (UnsupportedEncodingException encEx) {
            encEx.printStackTrace();
            throw new PaymentException(encEx.getMessage(), "501");
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            throw new PaymentException(ioEx.getMessage(), "501");
        } catch (KeyManagementException kmEx) {
        	kmEx.printStackTrace();
            throw new PaymentException(kmEx.getMessage(), "501");
		} catch (NoSuchAlgorithmException nsEx) {
			nsEx.printStackTrace();
            throw new PaymentException(nsEx.getMessage(), "501");
		} catch (PaymentException pExc) {
			// A PaymentException from the crypto calls is rethrown as a new one with the same
			// message and code "501".
			pExc.printStackTrace();
            throw new PaymentException(pExc.getMessage(), "501");
		} catch (Exception e) {
			// Catches runtime failures too, such as a NullPointerException from a null payload.
			e.printStackTrace();
            throw new PaymentException(e.getMessage(), "501");
		}
    }
   
}
