/*
 * Declares an empty class with no fields or methods, so an instance carries only its type.
 */
package payment.data;

public class ErrorMarker {

}
