package payment.data;

public class PaymentMarker {

}
