/*
 * Declares no methods, so any class can implement it purely as a tag.
 */
package app.payment.sdk.listener;

public interface PaymentMarker
{
}
