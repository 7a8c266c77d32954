/*
 * Click listener that dismisses the CvvDialog it was built with; CvvDialog attaches it to its own
 * close button.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

public final class CvvDialogCloseListener implements View.OnClickListener {
    public CvvDialog dialog;

    public CvvDialogCloseListener(CvvDialog cvvDialog) {
        this.dialog = cvvDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
