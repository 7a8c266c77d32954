/*
 * Stand-in for the codescanner library (not served by any registry reachable here): DecodeCallback,
 * handed the result of each decoded code.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
