/*
 * Shows the activity's cancel button when run, but only if the web client still marks a page as
 * loading and the button exists.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

public final class ShowProgressTask implements Runnable {

	public OTPActivity.PaymentWebViewClient owner;

	public ShowProgressTask(OTPActivity.PaymentWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.pageInProgress && owner.activity.cancelButton != null) {
			owner.activity.cancelButton.setVisibility(View.VISIBLE);
		}

	}

}
