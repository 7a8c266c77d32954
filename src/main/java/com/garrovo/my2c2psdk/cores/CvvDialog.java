/*
 * Shows the CVV help dialog without a title bar, using layout dialog_my2c2p_cvv, and wires its
 * close button to a CvvDialogCloseListener that dismisses it.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

import com.garrovo.my2c2psdk.R;

public final class CvvDialog extends Dialog {
    public Button closeButton;

    public CvvDialog(Context context) {
        super(context);
        // Must run before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my2c2p_cvv);
        this.closeButton = findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(new CvvDialogCloseListener(this));
    }
}
