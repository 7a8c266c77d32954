/*
 * Carries a failure's message together with a string error code.
 */
package app.payment.sdk.error;

public class PaymentException extends Exception {

    public String code;

    public PaymentException(String message, String code) {
        super(message);
        this.code = code;
    }
}
