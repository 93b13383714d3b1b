/*
 * Stand-in for the Google ML Kit document scanner (com.google.android.gms:
 * play-services-mlkit-document-scanner), which is not served here and runs as a Play services
 * screen on a device. getStartScanIntent gives an IntentSender for the action
 * "com.google.mlkit.vision.documentscanner.SCAN" in the package of the app; whoever answers it (on
 * the host: a test or the start command, playing the person holding the receipt up) returns
 * RESULT_OK with the file Uri of the picture as the data of the result Intent. Only the members the
 * app calls are present, with the real names and signatures.
 */
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;
    public static final int SCANNER_MODE_FULL = 1;
    public static final int SCANNER_MODE_BASE_WITH_FILTER = 2;
    public static final int SCANNER_MODE_BASE = 3;

    private final boolean galleryImportAllowed;
    private final int pageLimit;
    private final int scannerMode;

    GmsDocumentScannerOptions(boolean galleryImportAllowed, int pageLimit, int scannerMode) {
        this.galleryImportAllowed = galleryImportAllowed;
        this.pageLimit = pageLimit;
        this.scannerMode = scannerMode;
    }

    public boolean isGalleryImportAllowed() {
        return galleryImportAllowed;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public int getScannerMode() {
        return scannerMode;
    }

    public static class Builder {
        private boolean galleryImportAllowed;
        private int pageLimit;
        private int scannerMode = SCANNER_MODE_FULL;

        public Builder setGalleryImportAllowed(boolean allowed) {
            galleryImportAllowed = allowed;
            return this;
        }

        public Builder setPageLimit(int limit) {
            pageLimit = limit;
            return this;
        }

        public Builder setResultFormats(int format, int... moreFormats) {
            return this;
        }

        public Builder setScannerMode(int mode) {
            scannerMode = mode;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(galleryImportAllowed, pageLimit, scannerMode);
        }
    }
}
