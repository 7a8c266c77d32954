/*
 * Holds the views of a card entry form: plain and SecureEditText fields, rows, labels, buttons and
 * the detected CardUtils.CardBrand, which starts as NONE. Two helpers show or hide groups of rows
 * together. onDestroy drops every view reference before the superclass teardown.
 */
package app.payment.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.payment.sdk.listener.PaymentMarker;

import app.payment.util.CardUtils;

import com.garrovo.my2c2psdk.secure.ui.SecureEditText;

public class CardFormFragment extends PaymentFragment3 implements PaymentMarker {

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
    public String errorMessage2;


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
        errorMessage2 = null;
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
