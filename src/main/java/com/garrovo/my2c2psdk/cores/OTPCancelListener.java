/*
 * Click listener for the OTP screen's cancel button; a click ends the activity through
 * OTPActivity.finishWithResult, which picks the result from the page flags.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

public final class OTPCancelListener implements View.OnClickListener {
    public OTPActivity activity;

    public OTPCancelListener(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OTPActivity.finishWithResult(this.activity);
    }
}
