package com.garrovo.my2c2psdk.cores;

import android.view.View;

public final class ShowProgressTask implements Runnable {

	public OTPActivity.PaymentWebViewClient owner;

	public ShowProgressTask(OTPActivity.PaymentWebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (OTPActivity.PaymentWebViewClient.isPageInProgress(owner) && OTPActivity.getCancelButton(OTPActivity.PaymentWebViewClient.getActivity(owner)) != null) {
			OTPActivity.getCancelButton(OTPActivity.PaymentWebViewClient.getActivity(owner)).setVisibility(View.VISIBLE);
		}

	}

}
