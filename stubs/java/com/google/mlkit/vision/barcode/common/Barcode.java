/*
 * Stand-in for Google ML Kit (com.google.mlkit:barcode-scanning / text-recognition /
 * play-services-mlkit-document-scanner), which is not served here and needs Play services on a
 * device. Pictures are read with the served QR decoder ZXing (com.google.zxing:core): the barcode
 * scanner reports the QR codes in the picture. Only the members the app calls are present, with
 * the real names and signatures.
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
