/*
 * Click listener that asks its My3DSActivity to cancel the transaction whenever the view it is set
 * on is clicked.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

public final class My3DSClickListener implements View.OnClickListener {
    public My3DSActivity activity;

    public My3DSClickListener(My3DSActivity my3DSActivity) {
        this.activity = my3DSActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cancelTransaction();
    }
}
