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
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.barcode.internal.QrDecoder;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build());
    }

    /** Only QR codes can be read here, whatever formats the options allow. */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner() {
            private boolean closed;

            @Override
            public Task<List<Barcode>> process(InputImage image) {
                return process(image.getBitmapInternal(), image.getRotationDegrees());
            }

            @Override
            public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
                if (closed) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
                List<Barcode> barcodes = new ArrayList<>();
                for (QrDecoder.Found found : QrDecoder.decode(bitmap)) {
                    barcodes.add(new Barcode(found.text, found.box));
                }
                return Tasks.forResult(barcodes);
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
