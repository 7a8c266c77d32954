/*
 * Runs a payment without option screens. It shows the processing row, then validates either a
 * tokenization or a payment depending on sdk.tokenizeWithoutAuthorization. On success it hands
 * loader id 1, with the loader from createPaymentCallbacks(null), to the activity's support loader
 * manager. Failed validation reports the inherited errorCode and errorMessage through showError.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrovo.my2c2psdk.R;

public final class DirectPaymentFragment extends BasePaymentFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_non_ui, container, false);

        final LinearLayout processingLayout = layout.findViewById(R.id.ll_payment_processing);

        // The processing row is shown only if the inflated layout contains it.
        if (processingLayout != null) {
            processingLayout.setVisibility(View.VISIBLE);
        }

        if (sdk.tokenizeWithoutAuthorization) {
            if (validateTokenization()) {
                getActivity().getSupportLoaderManager().initLoader(1, null, createPaymentCallbacks(null));
            } else {
                showError(errorCode, errorMessage, null);
            }
        } else {
            if (validatePayment()) {
                getActivity().getSupportLoaderManager().initLoader(1, null, createPaymentCallbacks(null));
            } else {
                showError(errorCode, errorMessage, null);
            }
        }
        return layout;
    }
}
