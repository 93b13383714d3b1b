/*
 * Stand-in for Google ML Kit barcode scanning (com.google.mlkit:barcode-scanning and
 * play-services-mlkit-barcode-scanning): the served AARs detect with native Android libraries that
 * do not load on the host, so they are left out of the build. Pictures are read with the served QR
 * decoder ZXing (com.google.zxing:core); the scanner reports the QR codes in the picture. Only the
 * members the app calls are present, with the real names and signatures; InputImage is the real
 * one (com.google.mlkit:vision-common).
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    private final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public int getBarcodeFormats() {
        return formats;
    }

    public static class Builder {
        private int formats = 0;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int more : moreFormats) formats |= more;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
