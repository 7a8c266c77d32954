/*
 * Stand-in for the codescanner library (not served by any registry reachable here): CodeScanner, a camera
 * device, not rebuilt. No camera is opened; startPreview/stopPreview only mark whether the scanner is
 * scanning, and scan(text) plays the camera's part: while scanning, it hands the DecodeCallback a QR code
 * result holding that text and then stops, as one scan ends the preview.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void stopPreview() {
        previewActive = false;
    }

    /** Delivers a scanned text, as the camera would on reading a QR code; ignored unless scanning. */
    public void scan(String text) {
        if (previewActive && decodeCallback != null) {
            previewActive = false;
            decodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        }
    }
}
