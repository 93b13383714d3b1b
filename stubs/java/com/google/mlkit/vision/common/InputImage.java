/*
 * Stand-in for Google ML Kit (com.google.mlkit:barcode-scanning / text-recognition /
 * play-services-mlkit-document-scanner), which is not served here and needs Play services on a
 * device. Pictures are read with the served QR decoder ZXing (com.google.zxing:core): the barcode
 * scanner reports the QR codes in the picture. Only the members the app calls are present, with
 * the real names and signatures.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    public static final int IMAGE_FORMAT_BITMAP = -1;

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) throw new NullPointerException("bitmap");
        if (rotationDegrees % 90 != 0) throw new IllegalArgumentException("Invalid rotation");
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getFormat() {
        return IMAGE_FORMAT_BITMAP;
    }
}
