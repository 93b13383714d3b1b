/*
 * Stand-in for Google ML Kit (com.google.mlkit:barcode-scanning / text-recognition /
 * play-services-mlkit-document-scanner), which is not served here and needs Play services on a
 * device. Pictures are read with the served QR decoder ZXing (com.google.zxing:core): the barcode
 * scanner reports the QR codes in the picture. Only the members the app calls are present, with
 * the real names and signatures.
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
