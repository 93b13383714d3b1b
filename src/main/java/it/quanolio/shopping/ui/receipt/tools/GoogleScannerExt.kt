/*
 * Starts the ML Kit document scanner through an activity result launcher, then reads the first
 * scanned page's image path from the result that comes back. The two steps are joined by the
 * launcher's callback.
 */
package it.quanolio.shopping.ui.receipt.tools

import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

import android.app.Activity
import android.content.IntentSender

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

fun ActivityResult.getScanningResultImagePath(): String? =
    GmsDocumentScanningResult.fromActivityResultIntent(data)?.run {
        // Only the first page is read, which fits the page limit of one. The result is null when
        // the intent carries no scanning result or no page list.
        pages?.get(0)?.imageUri?.path
    }


fun ActivityResultLauncher<IntentSenderRequest>.launchGoogleScanner(activity: Activity) {
    val options = GmsDocumentScannerOptions.Builder()
        .setGalleryImportAllowed(false)
        .setPageLimit(1)
        .setResultFormats(101)
        .setScannerMode(3)
        .setGalleryImportAllowed(true)
        .build()

    val scanner = GmsDocumentScanning.getClient(options)

    // Nothing launches if the start intent cannot be obtained, because only a success listener is
    // attached.
    scanner
        .getStartScanIntent(activity)
        .addOnSuccessListener { intentSender: IntentSender ->
            launch(IntentSenderRequest.Builder(intentSender).build())
        }
}
