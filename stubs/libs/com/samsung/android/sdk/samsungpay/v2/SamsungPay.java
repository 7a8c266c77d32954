/*
 * Stand-in for the Samsung Pay SDK (not served by any registry reachable here; the code names it by its
 * obfuscated package c.n.a.a.a.a): SamsungPay, the client of the Samsung Pay service, not rebuilt. There is
 * no Samsung Pay service here: it answers that Samsung Pay is not supported on this device.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

public class SamsungPay {
    public static final int SPAY_NOT_SUPPORTED = 0;

    public SamsungPay(Context context) {
    }

    public void getSamsungPayStatus(StatusListener listener) {
        listener.onSuccess(SPAY_NOT_SUPPORTED, new Bundle());
    }
}
