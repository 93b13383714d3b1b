package it.quanolio.shopping.ui.qr

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.StandInCamera
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The QR scanner's device stand-ins: a picture held in front of the stand-in camera reaches the
 * bound analysis, and the stand-in scanner decodes the QR code in it with ZXing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrScannerStandInTest {

    private fun qrPicture(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        }
    }

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    )

    @After
    fun tearDown() {
        StandInCamera.show(null)
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().unbindAll()
    }

    @Test
    fun scannerReadsTheCodeInThePicture() {
        val codes = scanner.process(qrPicture("QR-CHECKIN-42"), 0).result
        assertEquals(listOf("QR-CHECKIN-42"), codes.map { it.rawValue })
    }

    @Test
    fun pictureWithoutCodeGivesNoBarcode() {
        val blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        assertTrue(scanner.process(blank, 0).result.isEmpty())
    }

    @Test
    fun boundAnalysisGetsWhatTheCameraSees() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val read = mutableListOf<String?>()
        val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
        analysis.setAnalyzer({ it.run() }) { image ->
            scanner.process(image.toBitmap(), image.imageInfo.rotationDegrees)
                .addOnSuccessListener { codes -> read.addAll(codes.map { it.rawValue }) }
            image.close()
        }
        val provider = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get()
        provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, analysis)

        StandInCamera.show(qrPicture("QR-SHOP-7"))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()

        assertEquals(listOf<String?>("QR-SHOP-7"), read)
    }
}
