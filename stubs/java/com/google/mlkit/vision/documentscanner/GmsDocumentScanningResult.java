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

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult {
    private final List<Page> pages;

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    /** The pages are the data Uri of the result Intent and its ClipData items; null when there is none. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null) return null;
        List<Page> pages = new ArrayList<>();
        if (intent.getData() != null) pages.add(new Page(intent.getData()));
        if (intent.getClipData() != null) {
            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                Uri uri = intent.getClipData().getItemAt(i).getUri();
                if (uri != null) pages.add(new Page(uri));
            }
        }
        return pages.isEmpty() ? null : new GmsDocumentScanningResult(pages);
    }

    public List<Page> getPages() {
        return pages;
    }

    public static class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
