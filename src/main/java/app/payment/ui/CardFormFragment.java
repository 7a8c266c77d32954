/*
 * Holds the views of a card entry form: plain and SecureEditText fields, rows, labels, buttons and
 * the detected CardUtils.CardBrand, which starts as NONE. Two helpers show or hide groups of rows
 * together. onDestroy drops every view reference before the superclass teardown.
 * In SDK-UI mode it is the credit-card channel's screen (fragment_my2c2p_payment_cc): Pay checks the typed card
 * with the checks BasePaymentFragment leaves to this form, shows the first fault on its field, and pays with the
 * typed card in place of the caller's; the info button explains the CVV; Cancel goes back to the payment types.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.payment.sdk.listener.PaymentMarker;

import app.payment.common.InputValidator;
import app.payment.util.CardUtils;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.CvvDialog;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;

public class CardFormFragment extends BasePaymentFragment implements PaymentMarker {

    public LinearLayout rootLayout;
    public LinearLayout cardNameRow;
    public LinearLayout cardNumberRow;
    public LinearLayout cvvRow;
    public LinearLayout amountRow;
    public LinearLayout expiryRow;
    public LinearLayout secureCodeRow;
    public LinearLayout expiryDateRow, cardHolderRow;
    public TextView expiryLabel;
    public TextView amountLabel;
    public CardUtils.CardBrand cardType = CardUtils.CardBrand.NONE;
    public SecureEditText secureCardNumberField;
    public SecureEditText secureCvvField;
    public SecureEditText secureNameField;
    public SecureEditText secureExpiryField;
    public EditText expiryMonthField, expiryYearField, cardNameField, cardNumberField, cvvField;
    public CheckBox saveCardCheckBox;
    public Button payButton;
    public Button cancelButton;
    public Button retryButton;
    public String fieldErrorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_my2c2p_payment_cc, container, false);
        secureCardNumberField = layout.findViewById(R.id.et_cardNo);
        secureCardNumberField.setSecureEditTextChangedListener(this);
        secureExpiryField = layout.findViewById(R.id.et_expiryDate);
        secureCvvField = layout.findViewById(R.id.et_cvv);
        secureNameField = layout.findViewById(R.id.et_cardHolderName);
        expiryRow = layout.findViewById(R.id.ll_cardDetailsExpiryDate);
        secureCodeRow = layout.findViewById(R.id.ll_cardDetailsCVV);
        saveCardCheckBox = layout.findViewById(R.id.cb_storeCard);
        payButton = layout.findViewById(R.id.btn_submit);
        cancelButton = layout.findViewById(R.id.btn_cancel);
        layout.findViewById(R.id.ib_info).setOnClickListener(v -> new CvvDialog(getActivity()).show());
        cancelButton.setOnClickListener(v -> ((My3DSActivity) getActivity()).navigateBack());
        payButton.setOnClickListener(v -> {
            if (!readCard()) {
                return;
            }
            if (sdk.tokenizeWithoutAuthorization ? validateTokenization() : validatePayment()) {
                getActivity().getSupportLoaderManager().initLoader(1, null, createPaymentCallbacks(null));
            } else {
                showError(errorCode, errorMessage, null);
            }
        });
        return layout;
    }

    /**
     * Puts the typed card into the request, after the card checks that BasePaymentFragment skips in SDK-UI mode;
     * the first that fails puts its message on its field and keeps the form. The fields an MPU card hides are
     * neither checked nor taken, and a UnionPay card's expiry is not checked, as in BasePaymentFragment.
     */
    public final boolean readCard() {
        String pan = secureCardNumberField.trimmedText().replace(" ", ""), expiry = secureExpiryField.trimmedText();
        String cvv = secureCvvField.trimmedText(), name = secureNameField.trimmedText();
        String month = expiry.length() == 5 ? expiry.substring(0, 2) : "", year = expiry.length() == 5 ? "20" + expiry.substring(3) : "";
        boolean shown = !cardType.equals(CardUtils.CardBrand.MPU), expiryChecked = shown && !cardType.equals(CardUtils.CardBrand.UPOP);
        fieldErrorMessage = null;
        if (pan.isEmpty()) {
            return fieldError(secureCardNumberField, R.string.my2c2pSDK_err_empty_card);
        } else if (pan.length() < 14 || pan.length() > 19) {
            return fieldError(secureCardNumberField, R.string.my2c2pSDK_err_card_length);
        } else if (!InputValidator.isLuhnValid(pan)) {
            return fieldError(secureCardNumberField, R.string.my2c2pSDK_err_invalid_pan);
        } else if (expiryChecked && expiry.isEmpty()) {
            return fieldError(secureExpiryField, R.string.my2c2pSDK_err_empty_expiry_date);
        } else if (expiryChecked && (!expiry.matches("(0[1-9]|1[0-2])/\\d\\d") || !InputValidator.isExpiryValid(month + year))) {
            return fieldError(secureExpiryField, R.string.my2c2pSDK_err_invalid_expiry_date);
        } else if (shown && !cvv.isEmpty() && !cvv.matches("\\d{3,4}")) {
            return fieldError(secureCvvField, R.string.my2c2pSDK_err_invalid_cvv2);
        } else if (shown && name.isEmpty()) {
            return fieldError(secureNameField, R.string.my2c2pSDK_err_empty_card_holder);
        }
        sdk.pan = pan;
        if (shown) {
            sdk.cardExpireMonth = month;
            sdk.cardExpireYear = year;
            sdk.securityCode = cvv;
            sdk.cardHolderName = name;
        }
        sdk.storeCard = saveCardCheckBox.isChecked();
        return true;
    }

    private boolean fieldError(SecureEditText field, int message) {
        fieldErrorMessage = getString(message);
        field.setError(fieldErrorMessage);
        field.requestFocus();
        return false;
    }


    /**
     * Applies one View visibility constant to the secure expiry and name fields and to the expiry
     * and secure code rows. Null views are skipped, so calls before binding or after onDestroy do
     * nothing.
     */
    public final void setCardFieldsVisibility(int visibility) {
        if (secureExpiryField != null) {
            secureExpiryField.setVisibility(visibility);
        }

        if (secureNameField != null) {
            secureNameField.setVisibility(visibility);
        }

        if (expiryRow != null) {
            expiryRow.setVisibility(visibility);
        }

        if (secureCodeRow != null) {
            secureCodeRow.setVisibility(visibility);
        }
    }

    /**
     * The same null-tolerant toggle, applied only to the card holder and expiry date rows.
     */
    public final void setExpiryVisibility(int visibility) {
        if (cardHolderRow != null) {
            cardHolderRow.setVisibility(visibility);
        }

        if (expiryDateRow != null) {
            expiryDateRow.setVisibility(visibility);
        }
    }


    @Override
    public void onDestroy() {
        // Once these are cleared, the destroyed fragment holds no form views, and both visibility
        // helpers do nothing because of their null checks.
        rootLayout = null;
        cardNameRow = null;
        cardNumberRow = null;
        cvvRow = null;
        amountRow = null;
        expiryRow = null;
        secureCodeRow = null;
        expiryDateRow = null;
        cardHolderRow = null;
        expiryLabel = null;
        amountLabel = null;
        fieldErrorMessage = null;
        secureCardNumberField = null;
        secureCvvField = null;
        secureNameField = null;
        secureExpiryField = null;
        expiryMonthField = null;
        expiryYearField = null;
        cardNameField = null;
        cardNumberField = null;
        cvvField = null;
        saveCardCheckBox = null;
        payButton = null;
        cancelButton = null;
        retryButton = null;
        super.onDestroy();
    }
}
