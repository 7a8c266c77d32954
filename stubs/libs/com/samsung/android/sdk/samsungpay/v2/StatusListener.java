/*
 * Stand-in for the Samsung Pay SDK (not served by any registry reachable here): StatusListener, told whether
 * Samsung Pay can be used on this device.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public interface StatusListener {
    void onSuccess(int status, Bundle data);
}
