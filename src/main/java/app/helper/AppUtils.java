/*
 * The SDK's static helpers: the processing dialog its screens show during a gateway call, the test for a
 * mobile-wallet channel (paid by PaymentFragment instead of the gateway form), a short message to the user,
 * and the window hooks OTPActivity calls once its content is set.
 */
package app.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;

public final class AppUtils {

    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.my2c2pSDK_processing));
        dialog.setCancelable(false);
        return dialog;
    }

    public static boolean isMobileWalletChannel(My2c2pSDK sdk) {
        return sdk.paymentChannel == My2c2pSDK.PaymentChannel.SAMSUNG_PAY;
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    // The activity's window needs nothing beyond its theme.
    public static void prepareActivity(Activity activity) {
    }

    // The content view needs nothing beyond its layout.
    public static void prepareContentView(Activity activity, View content) {
    }
}
