/*
 * Stand-in for Google ML Kit text recognition (com.google.mlkit:text-recognition), which is not
 * served here and has no OCR engine that runs on the JVM. The stand-in "reads" a picture through
 * the served QR decoder ZXing (com.google.zxing:core): the text of each QR code in the picture is
 * one recognised text block, so a receipt picture carries its printed text in a QR code. Only the
 * members the app calls are present, with the real names and signatures.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface TextRecognizer extends Closeable {
    Task<Text> process(InputImage image);

    @Override
    void close();
}
