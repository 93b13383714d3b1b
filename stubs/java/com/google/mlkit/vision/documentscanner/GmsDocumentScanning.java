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

public class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }
}
