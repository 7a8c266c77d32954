/*
 * Stand-in for the card payment gateway the SDK (com.garrovo.my2c2psdk) calls: a billing service, not rebuilt.
 * Plain Java on the JDK's HTTP server, run on 127.0.0.1 by the tests and the README; the SDK finds it through
 * the system property "my2c2p.gateway_url" (url()). It speaks the SDK's protocol:
 *  - POST [sandbox/]merchant/options (merchant_details JSON): the merchant's name, address, e-mail and the payment
 *    channels it takes for the asked payment option, sealed for the merchant, under merchantDetailRes;
 *  - POST [sandbox/]payment (payment_xml = Base64(xml).Base64(SHA256withRSA signature)): a PaymentRequest or a
 *    PaymentInquiryReq; it answers {respCode, raw} where raw is the PaymentResponse XML sealed for the merchant
 *    (RSA-OAEP-wrapped AES key, IV, AES-GCM ciphertext; see app.crypto.PayloadCrypto).
 *    A card payment that asks for 3-D Secure (request3DS Y, the SDK's default) is answered respCode 1000 with
 *    an openURL to the stand-in's own 3-D Secure page, GET [sandbox/]3ds?ref=tranRef; that page's form posts to
 *    the term URL [sandbox/]payment/result, whose page holds the final PaymentResponse, sealed, in the hidden
 *    input #paymentResponse (what OTPActivity reads there); an inquiry then answers that final response.
 *    A 123-channel payment (paymentChannel 123) to be paid at a counter (any channelCode but WEBPAY) is answered
 *    respCode 1001 with an openURL to the stand-in's own payment slip, GET [sandbox/]payment/pay/slip?ref=tranRef
 *    (the SDK opens it in the browser); the inquiry that follows asks approves(request) whether it has been paid.
 * It takes no money: approves(request) decides the final answer and says no, so every payment is declined (05).
 * A request it cannot take (unknown merchant, bad signature or hash) gets HTTP 400 with resCode / resDesc.
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class GatewayServer {

    /** A merchant registered with the gateway. */
    public static class Merchant {
        final String secretKey, name, address, email;
        final List<String> channels;
        final PublicKey publicKey;

        Merchant(String secretKey, String name, String address, String email, List<String> channels, PublicKey publicKey) {
            this.secretKey = secretKey;
            this.name = name;
            this.address = address;
            this.email = email;
            this.channels = channels;
            this.publicKey = publicKey;
        }
    }

    // Payment option letter -> the channels (My2c2pSDK.PaymentChannel names) it covers; "A" covers all.
    static final Map<String, String> OPTION_CHANNEL = Map.ofEntries(Map.entry("C", "CREDIT_CARD"), Map.entry("F", "CREDIT_CARD"),
            Map.entry("I", "CREDIT_CARD"), Map.entry("B", "CREDIT_CARD"), Map.entry("O", "CREDIT_CARD"), Map.entry("1", "ONE_TWO_THREE"),
            Map.entry("M", "MPU"), Map.entry("U", "UPOP"), Map.entry("L", "ALIPAY"), Map.entry("S", "SAMSUNG_PAY"),
            Map.entry("K", "KCP"), Map.entry("G", "GCASH"), Map.entry("Z", "KBZ"));

    final HttpServer server;
    final Map<String, Merchant> merchants = new HashMap<>();
    final Map<String, String> results = new HashMap<>(); // merchantID/invoice -> PaymentResponse XML
    final Map<String, Element> pending3DS = new HashMap<>(); // tranRef -> a PaymentRequest awaiting its 3-D Secure page
    final Map<String, Element> slips = new HashMap<>(); // tranRef -> a 123 PaymentRequest to be paid at a counter
    int nextRef = 1000;

    public GatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a merchant and returns the private key it is issued, PEM (PKCS#8), for My2c2pSDK(privateKey). */
    public synchronized String addMerchant(String merchantID, String secretKey, String name, String address, String email,
                                           List<String> channels) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        merchants.put(merchantID, new Merchant(secretKey, name, address, email, channels, keys.getPublic()));
        return "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n";
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            Map<String, String> form = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : (new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "&" + (query == null ? "" : query)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            String base = url() + (path.startsWith("/sandbox/") ? "sandbox/" : "");
            answer = path.endsWith("/merchant/options") ? merchantOptions(form.get("merchant_details"))
                    : path.endsWith("/payment") ? payment(form.get("payment_xml"), base)
                    : path.endsWith("/3ds") ? threeDSecurePage(form.get("ref"), base)
                    : path.endsWith("/payment/pay/slip") ? slipPage(form.get("ref"))
                    : path.endsWith("/payment/result") ? termPage(form.get("ref")) : null;
            if (answer == null) {
                status = 404;
                answer = error("404", "Not found");
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = error("9015", e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = error("500", String.valueOf(e));
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String merchantOptions(String json) throws GeneralSecurityException {
        String merchantID = jsonString(json, "merchantID"), option = jsonString(json, "paymentOption");
        Merchant merchant = merchant(merchantID);
        StringBuilder channels = new StringBuilder();
        for (String channel : merchant.channels) {
            if ("A".equals(option) || channel.equals(OPTION_CHANNEL.get(option))) {
                channels.append(channels.length() == 0 ? "" : ",").append('"').append(channel).append('"');
            }
        }
        String details = "{\"merchantName\":" + quote(merchant.name) + ",\"address\":" + quote(merchant.address)
                + ",\"email\":" + quote(merchant.email) + ",\"paymentChannels\":[" + channels + "]}";
        return "{\"merchantDetailRes\":\"" + seal(merchant.publicKey, details) + "\"}";
    }

    String payment(String paymentXml, String base) throws Exception {
        String[] parts = String.valueOf(paymentXml).split("\\.");
        if (parts.length != 2) {
            throw new IllegalArgumentException("payment_xml is not a signed request");
        }
        byte[] xml = Base64.getDecoder().decode(parts[0]);
        Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                new String(xml, StandardCharsets.UTF_8).replace("&nbsp;", "&#160;").getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        String merchantID = text(request, "merchantID");
        Merchant merchant = merchant(merchantID);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(merchant.publicKey);
        signature.update(xml);
        if (!signature.verify(Base64.getDecoder().decode(parts[1]))) {
            throw new IllegalArgumentException("Signature does not match");
        }
        String response;
        if (request.getTagName().equals("PaymentInquiryReq")) {
            String invoice = text(request, "invoiceNo");
            checkHash(merchant, merchantID + invoice, text(request, "hashValue"));
            response = results.get(merchantID + "/" + invoice);
            if (response == null) {
                throw new IllegalArgumentException("Transaction not found");
            }
            String tranRef = response.replaceAll("(?s).*<tranRef>(.*?)</tranRef>.*", "$1");
            if (response.contains("<respCode>1001</respCode>") && slips.containsKey(tranRef)) { // a counter payment: paid yet?
                response = paymentResponse(slips.get(tranRef), tranRef, approves(slips.get(tranRef)) ? "00" : "05", "");
            }
            response = response.replace("PaymentResponse>", "PaymentInquiryRes>");
        } else {
            checkHash(merchant, merchantID + text(request, "uniqueTransactionCode") + text(request, "amt"), text(request, "hashValue"));
            String tranRef = String.valueOf(nextRef++);
            if ("Y".equalsIgnoreCase(text(request, "request3DS")) && text(request, "paymentChannel").isEmpty()) { // a card payment
                pending3DS.put(tranRef, request);
                response = paymentResponse(request, tranRef, "1000", base + "3ds?ref=" + tranRef);
            } else if (counterPayment(request)) {
                slips.put(tranRef, request);
                response = paymentResponse(request, tranRef, "1001", base + "payment/pay/slip?ref=" + tranRef);
            } else {
                response = paymentResponse(request, tranRef, approves(request) ? "00" : "05", "");
            }
        }
        String respCode = response.replaceAll("(?s).*<respCode>(.*?)</respCode>.*", "$1");
        return "{\"respCode\":\"" + respCode + "\",\"raw\":\"" + seal(merchant.publicKey, response) + "\"}";
    }

    /** The final answer to a payment request: a billing stand-in takes no money, so it declines. */
    protected boolean approves(Element request) {
        return false;
    }

    // A 123-channel payment that is paid at a counter with a slip (WEBPAY is paid on the web instead).
    static boolean counterPayment(Element request) {
        return text(request, "paymentChannel").equals("123") && !text(request, "channelCode").equalsIgnoreCase("WEBPAY");
    }

    // The PaymentResponse XML for a request (kept for its inquiry): 00 approved, 05 declined, 1000 to the 3-D Secure page,
    // 1001 to the payment slip.
    String paymentResponse(Element request, String tranRef, String respCode, String openUrl) throws GeneralSecurityException {
        String merchantID = text(request, "merchantID"), invoice = text(request, "uniqueTransactionCode");
        String amount = text(request, "amt"), pan = text(request, "pan"), now = new SimpleDateFormat("ddMMyyHHmmss", Locale.US).format(new Date());
        boolean approved = respCode.equals("00");
        StringBuilder xmlResponse = new StringBuilder("<PaymentResponse>");
        element(xmlResponse, "version", text(request, "version"));
        element(xmlResponse, "timeStamp", now);
        element(xmlResponse, "merchantID", merchantID);
        element(xmlResponse, "respCode", respCode);
        element(xmlResponse, "pan", maskedPan(pan));
        element(xmlResponse, "amt", amount);
        element(xmlResponse, "uniqueTransactionCode", invoice);
        element(xmlResponse, "tranRef", tranRef);
        element(xmlResponse, "approvalCode", approved ? String.valueOf(100000 + nextRef) : "");
        element(xmlResponse, "dateTime", now);
        element(xmlResponse, "status", approved ? "A" : respCode.equals("05") ? "F" : "P");
        element(xmlResponse, "failReason", approved ? "Approved" : respCode.equals("1001") ? "Pay at a counter with the payment slip"
                : respCode.equals("1000") ? "3-D Secure authentication required" : counterPayment(request) ? "Not paid" : "Do not honor");
        for (int i = 1; i <= 5; i++) {
            element(xmlResponse, "userDefined" + i, text(request, "userDefined" + i));
        }
        element(xmlResponse, "paymentChannel", text(request, "paymentChannel"));
        element(xmlResponse, "openURL", openUrl);
        element(xmlResponse, "hashValue", hmacSha1(merchantID + tranRef + amount, merchant(merchantID).secretKey));
        String response = xmlResponse.append("</PaymentResponse>").toString();
        results.put(merchantID + "/" + invoice, response);
        return response;
    }

    // The issuer's 3-D Secure page for a payment that asked for it: a one-time password form that posts to the term URL.
    String threeDSecurePage(String tranRef, String base) {
        Element request = pending3DS.get(tranRef);
        if (request == null) {
            throw new IllegalArgumentException("Transaction not found");
        }
        return "<html><head><title>3-D Secure</title></head><body><h1>3-D Secure</h1><p>" + merchant(text(request, "merchantID")).name
                + ": amount " + text(request, "amt") + ", card " + maskedPan(text(request, "pan")) + "</p>"
                + "<form id=\"otp\" method=\"post\" action=\"" + base + "payment/result\"><input type=\"hidden\" name=\"ref\" value=\""
                + tranRef + "\"><input name=\"otp\" placeholder=\"One-time password\"><input type=\"submit\" value=\"Submit\"></form></body></html>";
    }

    // The term URL's page after the 3-D Secure form: the payment's final answer, sealed for the merchant, in #paymentResponse.
    String termPage(String tranRef) throws GeneralSecurityException {
        Element request = pending3DS.remove(tranRef);
        if (request == null) {
            throw new IllegalArgumentException("Transaction not found");
        }
        boolean approved = approves(request);
        String response = paymentResponse(request, tranRef, approved ? "00" : "05", "");
        return "<html><body><p>" + (approved ? "Payment approved" : "Payment declined") + "</p><input type=\"hidden\" id=\"paymentResponse\" value=\""
                + seal(merchant(text(request, "merchantID")).publicKey, response) + "\"></body></html>";
    }

    // The payment slip of a 123 payment: what the customer shows at the agent's counter to pay.
    String slipPage(String tranRef) {
        Element request = slips.get(tranRef);
        if (request == null) {
            throw new IllegalArgumentException("Transaction not found");
        }
        return "<html><head><title>Payment slip</title></head><body><h1>Payment slip</h1><p>" + merchant(text(request, "merchantID")).name
                + "</p><p>Invoice " + text(request, "uniqueTransactionCode") + ", amount " + text(request, "amt") + " (" + text(request, "currencyCode")
                + ")</p><p>Payment code " + tranRef + " for " + text(request, "cardholderName") + "</p><p>Pay at " + text(request, "agentCode")
                + " (" + text(request, "channelCode") + ")" + (text(request, "paymentExpiry").isEmpty() ? "" : " before " + text(request, "paymentExpiry"))
                + "</p></body></html>";
    }

    static String maskedPan(String pan) {
        return pan.length() > 10 ? pan.substring(0, 6) + "X".repeat(pan.length() - 10) + pan.substring(pan.length() - 4) : "";
    }

    Merchant merchant(String merchantID) {
        Merchant merchant = merchants.get(merchantID);
        if (merchant == null) {
            throw new IllegalArgumentException("Merchant not found: " + merchantID);
        }
        return merchant;
    }

    static void checkHash(Merchant merchant, String message, String hashValue) throws GeneralSecurityException {
        if (!hmacSha1(message, merchant.secretKey).equalsIgnoreCase(hashValue)) {
            throw new IllegalArgumentException("Hash value does not match");
        }
    }

    static String hmacSha1(String message, String key) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // Seals text for the holder of the public key's private key; returns it in Base64.
    static String seal(PublicKey publicKey, String text) throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        SecretKey key = generator.generateKey();
        Cipher keyWrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        keyWrap.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] wrapped = keyWrap.doFinal(key.getEncoded()), iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher data = Cipher.getInstance("AES/GCM/NoPadding");
        data.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        sealed.write(wrapped.length >> 8);
        sealed.write(wrapped.length);
        sealed.writeBytes(wrapped);
        sealed.writeBytes(iv);
        sealed.writeBytes(data.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(sealed.toByteArray());
    }

    static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).getLength() == 0 ? "" : parent.getElementsByTagName(tag).item(0).getTextContent();
    }

    static void element(StringBuilder xml, String tag, String value) {
        xml.append('<').append(tag).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;"))
                .append("</").append(tag).append('>');
    }

    // The string value of a key in a flat JSON text ("" when absent).
    static String jsonString(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(String.valueOf(json));
        return m.find() ? m.group(1) : "";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String error(String code, String description) {
        return "{\"resCode\":" + quote(code) + ",\"resDesc\":" + quote(String.valueOf(description)) + "}";
    }

    /** Runs the stand-in with one merchant (merchant ID, secret key as arguments) and prints its URL and key. */
    public static void main(String[] args) throws Exception {
        GatewayServer gateway = new GatewayServer();
        String key = gateway.addMerchant(args[0], args[1], "Demo Merchant", "1 Demo Road, Yangon", "pay@example.com",
                List.of("CREDIT_CARD", "MPU", "ONE_TWO_THREE"));
        System.out.println("my2c2p.gateway_url=" + gateway.url() + "\n" + key);
    }
}
