/*
 * Exercises the ways to earn points offered by the check-in actions sheet: completing the profile,
 * following shops, scanning a QR code or a receipt, and a beacon check-in. It also checks the
 * receipt price formatter and the empty receipts screen. Most tests start from actionsSheet, which
 * starts the backend, opens the main screen signed in and returns the activity together with the
 * sheet's window. Compose content is reached through its semantics tree: roots finds the Compose
 * roots under a view, and the helpers below scroll, touch and click nodes found there. Camera
 * frames and recognised text come from StandInCamera and StandInText.
 */
package it.quanolio.shopping.more

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.StandInCamera
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.home.check_in.actions.followxshops.FollowShopsActivity
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog
import org.koin.java.KoinJavaComponent
import android.content.Intent
import java.util.UUID
import it.quanolio.shopping.monitoring.IBluetoothMonitoringManager
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager
import it.quanolio.shopping.monitoring.RegionCheckInResult
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.ui.receipt.status.ReceiptStatusActivity
import it.quanolio.shopping.ui.receipt.ReceiptScannerActivity
import it.quanolio.shopping.ui.composables.text.PriceFormatter
import com.google.mlkit.vision.text.StandInText
import android.net.Uri
import android.view.inspector.WindowInspector
import androidx.compose.ui.semantics.SemanticsProperties
import java.io.File

/** G1-G5: the actions sheet and the ways to earn points it leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CheckInTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() {
        // Both StandIn objects are given nothing to show before the backend stops, so each test
        // sets its own picture and texts.
        StandInCamera.show(null)
        StandInText.show()
        AppRunner.stop(backend)
    }

    /** The actions sheet as the home header's check-in button opens it; its window. */
    private fun actionsSheet(): Pair<Activity, View> {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn = true)
        AppRunner.touch(main.window.decorView, main.findViewById(R.id.action_button))
        // The sheet counts as ready once its profile entry shows among the dialog's texts.
        assertTrue(AppRunner.dialogTexts().toString(), AppRunner.idleUntil { "Completa il profilo" in AppRunner.dialogTexts() })
        return main to AppRunner.dialogView()!!
    }

    @Test
    fun actionsSheetListsTheWaysToEarnPoints() {
        val (_, sheet) = actionsSheet()
        val texts = AppRunner.texts(sheet)
        assertTrue(texts.toString(), texts.containsAll(listOf("Scansiona un codice QR", "Fai check-in al centro", "Completa il profilo")))
    }

    @Test
    fun completingTheProfileSavesTheField() {
        val (main, sheet) = actionsSheet()
        assertTrue(AppRunner.tap(sheet, "Completa il profilo"))
        // The profile card is a DialogFragment found by its tag; its window exists only once its
        // dialog is created, hence the wait.
        val dialog = (main as AppCompatActivity).supportFragmentManager.findFragmentByTag("CompleteProfileModalDialog") as DialogFragment
        AppRunner.idleUntil { dialog.dialog?.window != null }
        val window = dialog.dialog!!.window!!.decorView
        // the card's fields as labelled: first name, last name
        window.findViewById<TextInputLayout>(R.id.field_first_name).editText!!.setText("Anna")
        window.findViewById<TextInputLayout>(R.id.field_last_name).editText!!.setText("Bianchi")
        AppRunner.touch(window, window.findViewById(R.id.profile_save_cta))
        // Passes once the backend's record for the signed-in guest has a first_name starting with
        // the typed name; a JSON null there is skipped instead of being read as a string.
        assertTrue(AppRunner.idleUntil { backend!!.guestByEmail("anna@example.com")!!.get("first_name")?.takeIf { !it.isJsonNull }?.asString?.startsWith("Anna") == true })
    }

    @Test
    fun theProfileCardRestoredAfterARotationCanStillBeClosed() {
        val (main, sheet) = actionsSheet()
        assertTrue(AppRunner.tap(sheet, "Completa il profilo"))
        // The activity is recreated only after the fragment manager holds the card, so the new
        // activity restores it.
        AppRunner.idleUntil { (main as AppCompatActivity).supportFragmentManager.findFragmentByTag("CompleteProfileModalDialog") != null }
        val rotated = AppRunner.recreate(main) as AppCompatActivity
        val dialog = rotated.supportFragmentManager.findFragmentByTag("CompleteProfileModalDialog") as DialogFragment
        // Dismissing the restored card must remove it from the new activity's fragment manager
        // within half a second of idling.
        dialog.dismiss()
        AppRunner.idleUntil(500)
        assertEquals(null, rotated.supportFragmentManager.findFragmentByTag("CompleteProfileModalDialog"))
    }

    @Test
    fun followingThreeShopsFromTheCardEarnsItsPoints() {
        val (main, sheet) = actionsSheet()
        // The balance is read before following so the check is on the change: a balance of 40 must
        // end at 55.
        val balance = backend!!.guestByEmail("anna@example.com")!!.get("balance").asInt
        // The follow-three-shops entry sits near the end of the sheet's list, out of reach until
        // scrolled.
        scrollToEnd(sheet)
        assertTrue(AppRunner.texts(sheet).toString(), AppRunner.tap(sheet, "Segui 3 negozi"))
        val follow = AppRunner.next(main)!!
        assertTrue(follow is FollowShopsActivity)
        // The shop list shows the categories collapsed: each is opened by its arrow, then its shops followed.
        for ((category, shops) in listOf("Elettronica" to listOf("TechWorld"), "Moda" to listOf("Moda Rossi", "Scarpe & Co"))) {
            assertTrue(AppRunner.texts(follow).toString(), AppRunner.idleUntil { category in AppRunner.texts(follow) })
            val row = AppRunner.rowOf(follow.window.decorView, category)!!
            AppRunner.touch(row, row.findViewById(R.id.flToggleViewHolder))
            for (shop in shops) {
                assertTrue(AppRunner.texts(follow).toString(), AppRunner.idleUntil { shop in AppRunner.texts(follow) })
                AppRunner.rowOf(follow.window.decorView, shop)!!.findViewById<View>(R.id.follow_button_overlay).performClick()
                AppRunner.idleUntil(500) // the list shows the follow before the next tap
            }
        }
        // The status panel shows each status for a while: the clock runs on.
        assertTrue(AppRunner.texts(follow).toString(), AppRunner.idleUntil {
            // Each poll moves the clock 200 ms, so the status panel steps through its statuses
            // until the points message shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            "Hai ricevuto 15 punti." in AppRunner.texts(follow)
        })
        // The backend must have credited exactly the 15 points the message names.
        assertEquals(balance + 15, backend!!.guestByEmail("anna@example.com")!!.get("balance").asInt)
    }

    @Test
    fun scanningAMallQrCodeEarnsItsPoints() {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn = true)
        // The camera permission is granted before the scanner opens, and the camera is set to show
        // a QR picture of the backend's first code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        StandInCamera.show(qrPicture(backend!!.qrCodes()[0]))
        AppRunner.tap(main, main.getString(R.string.more))
        assertTrue(AppRunner.tap(main, main.getString(R.string.scan_qr_code)))
        val qr = AppRunner.next(main)!!
        assertTrue(qr is QRActivity)
        // The scan has worked once the backend credits the guest. The test then waits for either
        // the success screen to start or the scanner to close, and keeps the started class names
        // for the failure message.
        assertTrue(AppRunner.idleUntil { backend!!.guestByEmail("anna@example.com")!!.get("balance").asInt > 0 })
        val opened = mutableListOf<String>()
        assertTrue(opened.toString(), AppRunner.idleUntil {
            shadowOf(qr).nextStartedActivity?.component?.let { opened += it.className }
            opened.any { it.endsWith("SuccessScreenActivity") } || qr.isFinishing
        })
    }

    @Test
    fun aScannedReceiptWithoutItsShopIsPostedAndCompletedWithTheShopPicked() {
        val (main, sheet) = actionsSheet()
        scrollToEnd(sheet)
        assertTrue(AppRunner.texts(sheet).toString(), AppRunner.tap(sheet, "Scansiona uno scontrino"))
        // the first time, the onboarding slides (their endless animations are not run here): their
        // button closes them with RESULT_OK
        val onboarding = shadowOf(main).nextStartedActivityForResult
        assertTrue(onboarding.intent.component!!.className.endsWith("SlideActivity"))
        // The slides' result is delivered by hand, as their button would return it, so the flow
        // goes on to the document scanner.
        shadowOf(main).receiveResult(onboarding.intent, Activity.RESULT_OK, Intent())
        // the document scanner: the person holds up a receipt that does not name its shop
        assertTrue(AppRunner.idleUntil { shadowOf(main).lastIntentSenderRequest != null })
        val picture = File(main.cacheDir, "receipt.jpg")
        // A blank 200 by 400 JPEG is written to the cache dir as the scanned page. The text read
        // from it is set by StandInText, whose lines name no shop.
        picture.outputStream().use { Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        StandInText.show("SCONTRINO FISCALE", "Via Roma 1, Milano", "12/03/2025 18:04", "TOTALE EURO 23,50", "GRAZIE E ARRIVEDERCI")
        shadowOf(main).callOnActivityResult(shadowOf(main).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val scanner = AppRunner.next(main)!!
        assertTrue(scanner is ReceiptScannerActivity)
        assertTrue(tapIcon(scanner, "")) // the check button sends the picture
        // the receipt does not name its shop: the backend holds it and the app asks for the shop
        assertTrue(windowTexts().toString(), shown(scanner.getString(R.string.shop_id)))
        // the person opens the shop field's menu and picks the shop: the menu's popup asks for frames
        // without end here, so the looper runs task by task until the shop shows and the pick closes it
        assertTrue(touchText(scanner.getString(R.string.shop_id)))
        val looper = shadowOf(Looper.getMainLooper())
        var steps = 0
        // The dry run only looks for the shop's item, so the loop stops without clicking. The
        // 2000-task limit ends it if the item never shows.
        while (steps++ < 2_000 && !clickText("TechWorld", dryRun = true)) looper.runOneTask()
        assertTrue(clickText("TechWorld"))
        AppRunner.idleUntil(500)
        // The send button is sought from the topmost window down and tapped in the first window
        // that shows it.
        assertTrue(WindowInspector.getGlobalWindowViews().reversed().any { AppRunner.tap(it, scanner.getString(R.string.send_scanned_receipt_texts)) })
        // PUT receipts/{id} completes it with the shop: the guest earns its points at TechWorld
        assertTrue(AppRunner.idleUntil { backend!!.guestByEmail("anna@example.com")!!.getAsJsonArray("actions")
            .any { it.asJsonObject.get("subject_name").let { n -> !n.isJsonNull && n.asString == "TechWorld" } } })
        val receipts = AppRunner.launch(Intent(main, ReceiptStatusActivity::class.java))
        // The receipts screen lists the receipt with the total read from the text, formatted with
        // a comma and the euro sign.
        assertTrue(AppRunner.texts(receipts).toString(), AppRunner.idleUntil { "23,50 €" in AppRunner.texts(receipts) })
    }

    @Test
    fun aReceiptTotalOfAThousandOrMoreCanStillBeEdited() {
        // the total field takes back the text its own formatter writes
        val formatter = PriceFormatter()
        // A value of a thousand or more formats with a thousands part; validateText must accept
        // that text and parse must give back 1234.5 exactly.
        val text = formatter.format(1234.5f)!!
        assertTrue(text, formatter.validateText(text))
        assertEquals(1234.5f, formatter.parse(text))
    }

    @Test
    fun receiptsScreenShowsTheEmptyState() {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn = true)
        val receipts = AppRunner.launch(Intent(main, ReceiptStatusActivity::class.java))
        assertTrue(AppRunner.idleUntil { AppRunner.texts(receipts).contains(main.getString(R.string.receipt_status_empty_state_title)) })
    }

    @Test
    fun beaconOfARegionChecksTheGuestIn() {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn = true)
        val results = mutableListOf<Any>()
        // The check-in stream is subscribed before the beacon is reported, so its result is
        // collected.
        KoinJavaComponent.get<IBluetoothCheckInManager>(IBluetoothCheckInManager::class.java).observeCheckIns()
            .subscribe { results += it }
        // what the monitoring service reports when it sees the region's beacon
        KoinJavaComponent.get<IBluetoothMonitoringManager>(IBluetoothMonitoringManager::class.java)
            .onBeaconsUpdated(listOf(BeaconModel(UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e"), 1, 1)))
        assertTrue(results.toString(), AppRunner.idleUntil { backend!!.guestByEmail("anna@example.com")!!.get("balance").asInt > 0 })
        // A check-in needs both the backend crediting points and the stream emitting a Success
        // result.
        assertTrue(results.toString(), AppRunner.idleUntil(3_000) { results.any { it is RegionCheckInResult.Success } })
    }

    /** Scrolls the Compose lists on [view] to their last item, as a person would swipe. */
    private fun scrollToEnd(view: View) {
        // Every node that offers ScrollToIndex is sent to index 4, taken as the list's end here;
        // children are visited after their parent.
        fun scroll(node: SemanticsNode) {
            node.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(4)
            node.children.forEach { scroll(it) }
        }
        roots(view).forEach { scroll(it.semanticsOwner.unmergedRootSemanticsNode) }
        AppRunner.idleUntil(500)
    }

    /** Texts of every window on screen (the scanner's panels and menus show in their own). */
    private fun windowTexts(): List<String> = WindowInspector.getGlobalWindowViews().flatMap { AppRunner.texts(it) }

    /** Waits for [text] in a window; the status panel shows each status for a while: the clock runs on. */
    private fun shown(text: String): Boolean = AppRunner.idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        text in windowTexts()
    }

    /**
     * Collects every Compose root under v: the view itself if it is one, then its children depth
     * first.
     */
    private fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /** Touches the middle of [text] in the topmost window that shows it, as a finger would. */
    private fun touchText(text: String): Boolean = WindowInspector.getGlobalWindowViews().reversed().flatMap { roots(it) }
        .any { AppRunner.touchNode(it, it.semanticsOwner.unmergedRootSemanticsNode, text) }

    /** Clicks the item showing [text] in the topmost window (a menu's popup); [dryRun] only looks for it. */
    private fun clickText(text: String, dryRun: Boolean = false): Boolean {
        // Only the first Compose root of the last window is searched; no window, no root or no
        // matching node gives false.
        val root = WindowInspector.getGlobalWindowViews().lastOrNull()?.let { roots(it) }?.firstOrNull() ?: return false
        val click = AppRunner.clickFor(root.semanticsOwner.unmergedRootSemanticsNode,
            { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }) ?: return false
        // With dryRun the click is not run: finding the node is enough.
        return dryRun || click()
    }

    /** Taps the button that holds the icon described as [description]. */
    private fun tapIcon(activity: Activity, description: String): Boolean {
        // The first root that has a clickable node with a matching description wins. After the
        // click the looper idles 300 ms so its effect shows.
        val click = roots(activity.window.decorView).firstNotNullOfOrNull { root -> AppRunner.clickFor(root.semanticsOwner.unmergedRootSemanticsNode,
            { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }) } ?: return false
        click()
        AppRunner.idleUntil(300)
        return true
    }

    private fun qrPicture(text: String): Bitmap {
        // Encodes the text as a 240 by 240 QR matrix, read back through the matrix's own width and
        // height.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // Pixel i is at x = i % width and y = i / width, so with width 240, i = 245 is x 5, y 1;
        // set modules turn black and the rest white.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        }
    }
}
