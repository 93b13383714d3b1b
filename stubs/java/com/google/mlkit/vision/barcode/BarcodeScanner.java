/*
 * Stand-in for Google ML Kit (com.google.mlkit:barcode-scanning / text-recognition /
 * play-services-mlkit-document-scanner), which is not served here and needs Play services on a
 * device. Pictures are read with the served QR decoder ZXing (com.google.zxing:core): the barcode
 * scanner reports the QR codes in the picture. Only the members the app calls are present, with
 * the real names and signatures.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
