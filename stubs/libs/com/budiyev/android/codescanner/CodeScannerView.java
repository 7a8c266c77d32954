/*
 * Stand-in for the codescanner library (not served by any registry reachable here): CodeScannerView,
 * the camera preview area. There is no camera here: it is a plain empty frame.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
