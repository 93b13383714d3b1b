/*
 * Stand-in for Google ML Kit barcode scanning (com.google.mlkit:barcode-scanning and
 * play-services-mlkit-barcode-scanning): the served AARs detect with native Android libraries that
 * do not load on the host, so they are left out of the build. Pictures are read with the served QR
 * decoder ZXing (com.google.zxing:core); the scanner reports the QR codes in the picture. Only the
 * members the app calls are present, with the real names and signatures; InputImage is the real
 * one (com.google.mlkit:vision-common).
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    Task<List<Barcode>> process(InputImage image);

    /** From ML Kit's Detector interface: the picture as a Bitmap, with its rotation. */
    Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees);

    @Override
    void close();
}
