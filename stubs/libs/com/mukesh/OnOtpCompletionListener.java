/*
 * Stand-in for the OtpView library (not served by any registry reachable here): OnOtpCompletionListener,
 * told the code once all of its digits are entered.
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
