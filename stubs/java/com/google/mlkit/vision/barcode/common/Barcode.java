/*
 * Stand-in for Google ML Kit barcode scanning (com.google.mlkit:barcode-scanning and
 * play-services-mlkit-barcode-scanning): the served AARs detect with native Android libraries that
 * do not load on the host, so they are left out of the build. Pictures are read with the served QR
 * decoder ZXing (com.google.zxing:core); the scanner reports the QR codes in the picture. Only the
 * members the app calls are present, with the real names and signatures; InputImage is the real
 * one (com.google.mlkit:vision-common).
 */
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;
    public static final int TYPE_TEXT = 7;

    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }

    public int getFormat() {
        return FORMAT_QR_CODE;
    }

    public int getValueType() {
        return TYPE_TEXT;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
