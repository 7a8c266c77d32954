package payment.data;

import com.garrovo.my2c2psdk.cores.My2c2pSDK;

import java.util.ArrayList;

// The merchant details the gateway answers (merchantDetailRes): the header My3DSActivity shows and the payment
// channels the merchant takes for this payment option.
public class MerchantDetails {
    public String merchantName;
    public String address;
    public String email;
    public ArrayList<My2c2pSDK.PaymentChannel> paymentChannels;
}
