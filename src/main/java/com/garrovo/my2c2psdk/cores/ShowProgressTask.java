package com.garrovo.my2c2psdk.cores;

import android.view.View;

public final class ShowProgressTask implements Runnable {

	public OTPActivity.WebViewClient owner;

	public ShowProgressTask(OTPActivity.WebViewClient owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (OTPActivity.WebViewClient.isPageInProgress(owner) && OTPActivity.getCancelButton(OTPActivity.WebViewClient.getActivity(owner)) != null) {
			OTPActivity.getCancelButton(OTPActivity.WebViewClient.getActivity(owner)).setVisibility(View.VISIBLE);
		}

	}

}
