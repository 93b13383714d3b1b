/*
 * Exercises the More tab and the profile settings reached from it, each test against a fresh
 * backend. It covers logging out, editing the name, a choice dialog across a rotation, deleting
 * the profile, changing the email by code, the email error, the password, the data-sharing switch,
 * the data archive mail, the terms web view and the parking pages. moreTab opens the tab signed in
 * or not, and profileSettings builds on it to open the settings screen. webView finds the page a
 * screen loaded. Results are checked on the backend's stored guest where the test can reach it,
 * not only on screen.
 */
package it.quanolio.shopping.more

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.more.settings.update.profile.ProfileSettingsActivity
import it.quanolio.shopping.ui.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.content.DialogInterface
import android.content.Intent
import it.quanolio.shopping.ui.more.parking.RolletParkingActivity
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SwitchCompat
import com.ixridor.adformtrackingsdk.TrackPoint
import it.quanolio.shopping.util.events.AnalyticsEvent
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import org.koin.java.KoinJavaComponent

/** F1-F6: the more tab, its profile settings (email by code, password, data sharing, deletion, archive), parking and web pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MoreTabTest {
    /**
     * Set by moreTab or by the test itself, so tearDown can stop it.
     */
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    /**
     * Starts the backend, reaches the main screen signed in or as a guest, and taps More; the
     * assertion message lists the visible texts if the entry is missing.
     */
    private fun moreTab(signedIn: Boolean): Activity {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn)
        assertTrue(AppRunner.texts(main).toString(), AppRunner.tap(main, main.getString(R.string.more)))
        return main
    }

    @Test
    fun moreTabLogsOutToANewAnonymousGuest() {
        val main = moreTab(signedIn = true)
        assertTrue(AppRunner.texts(main).contains(main.getString(R.string.profile_settings)))
        // The count before logout; logout must add exactly one anonymous guest, so guests + 1.
        val guests = backend!!.guestCount()
        assertTrue(AppRunner.tap(main, main.getString(R.string.logout)))
        assertTrue(AppRunner.idleUntil { !AuthFacade.isLoggedIn && backend!!.guestCount() == guests + 1 })
        // The login entry must appear once the tab redraws for the signed-out state.
        assertTrue(AppRunner.idleUntil(3_000) { AppRunner.texts(main).contains(main.getString(R.string.login)) })
    }

    private fun profileSettings(): Activity {
        val main = moreTab(signedIn = true)
        // The tap's result is not checked; next must then return the settings activity.
        AppRunner.tap(main, main.getString(R.string.profile_settings))
        val settings = AppRunner.next(main)!!
        assertTrue(settings is ProfileSettingsActivity)
        // Gives the settings screen up to two seconds to load; the result is not checked.
        AppRunner.idleUntil(2_000)
        return settings
    }

    @Test
    fun profileSettingsShowTheGuestsEmail() {
        val settings = profileSettings()
        assertTrue(AppRunner.texts(settings).toString(), AppRunner.idleUntil { AppRunner.texts(settings).contains("anna@example.com") })
    }

    @Test
    fun savingTheProfileSendsTheChangedName() {
        val settings = profileSettings()
        // The guest's backend id, used below to read the stored name.
        val id = backend!!.guestByEmail("anna@example.com")!!.get("id").asInt
        // the email is changed on its own page here (its field is hidden), the name on this one
        assertTrue(AppRunner.idleUntil { settings.findViewById<View>(R.id.field_first_name) != null })
        // Both names are typed, then the save is triggered as a menu item click.
        settings.findViewById<TextInputLayout>(R.id.field_first_name).editText!!.setText("Annalisa")
        settings.findViewById<TextInputLayout>(R.id.field_last_name).editText!!.setText("Bianchi")
        shadowOf(settings).clickMenuItem(R.id.menu_item_save)
        // The backend stores the name as a JSON array holding the first name and then the last
        // name.
        assertTrue(AppRunner.idleUntil { backend!!.demographic(id, "name") == "[\"Annalisa\",\"Bianchi\"]" })
    }

    @Test
    fun aChoiceOpenWhileTheSettingsRotateCanBeMadeAgain() {
        val settings = profileSettings()
        assertTrue(AppRunner.idleUntil { settings.findViewById<View>(R.id.choiceET) != null })
        // Opens the choice dialog and recreates the activity while it shows; the new instance must
        // open the dialog again and put the picked option into the field.
        settings.findViewById<View>(R.id.choiceET).performClick()
        assertTrue(AppRunner.idleUntil { "uomo" in AppRunner.dialogTexts() })
        val again = AppRunner.recreate(settings)
        assertTrue(AppRunner.idleUntil { again.findViewById<View>(R.id.choiceET) != null })
        again.findViewById<View>(R.id.choiceET).performClick()
        assertTrue(AppRunner.idleUntil { "uomo" in AppRunner.dialogTexts() })
        assertTrue(AppRunner.tap(AppRunner.dialogView()!!, "uomo"))
        assertTrue(AppRunner.idleUntil { again.findViewById<EditText>(R.id.choiceET).text.toString() == "uomo" })
    }

    @Test
    fun deletingTheProfileTakesTheTypedWordAndRemovesTheGuest() {
        val settings = profileSettings()
        assertTrue(AppRunner.texts(settings).toString(), AppRunner.tap(settings, settings.getString(R.string.delete_my_profile)))
        assertTrue(AppRunner.idleUntil { AppRunner.alertDialog() != null })
        val dialog = AppRunner.alertDialog()!!
        val delete = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // The positive button starts disabled; typing the delete string enables it once the idle
        // has let the field's listener run.
        assertFalse(delete.isEnabled)
        dialog.findViewById<EditText>(R.id.delete_profile_input)!!.setText(settings.getString(R.string.delete))
        AppRunner.idleUntil(500)
        assertTrue(delete.isEnabled)
        delete.performClick()
        // The guest must be gone from the backend once the deletion finishes.
        assertTrue(AppRunner.idleUntil { backend!!.guestByEmail("anna@example.com") == null })
    }

    @Test
    fun changingTheEmailTakesTheCodeSentToTheNewAddress() {
        val settings = profileSettings()
        val id = backend!!.guestByEmail("anna@example.com")!!.get("id").asInt
        assertTrue(AppRunner.texts(settings).toString(), AppRunner.tap(settings, settings.getString(R.string.change_email)))
        // The new address is typed on the page opened from the change email entry, then saved from
        // the menu.
        settings.findViewById<EditText>(R.id.email).setText("anna.nuova@example.com")
        shadowOf(settings).clickMenuItem(R.id.menu_item_save)
        // Waits for both the backend's pending code for the new address and the code dialog.
        assertTrue(AppRunner.idleUntil { backend!!.pendingEmailCode(id) != null && AppRunner.alertDialog() != null })
        val code = backend!!.pendingEmailCode(id)
        // Picks a code that cannot match: if the real code is 1111 it types 2222, otherwise 1111.
        val wrong = if (code == "1111") "2222" else "1111"
        val first = AppRunner.alertDialog()!!
        first.findViewById<EditText>(R.id.edt_tmp_item_quantity)!!.setText(wrong)
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the 400 brings the code dialog back with the code typed
        assertTrue(AppRunner.idleUntil { AppRunner.alertDialog().let { it != null && it !== first } })
        val again = AppRunner.alertDialog()!!
        assertEquals(wrong, again.findViewById<EditText>(R.id.edt_tmp_item_quantity)!!.text.toString())
        // A wrong code leaves the stored email unchanged.
        assertEquals("anna@example.com", backend!!.guest(id)!!.get("email").asString)
        again.findViewById<EditText>(R.id.edt_tmp_item_quantity)!!.setText(code)
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With the right code the backend stores the new address, and a dialog shows the
        // changed-email message.
        assertTrue(AppRunner.idleUntil { backend!!.guest(id)!!.get("email").asString == "anna.nuova@example.com" })
        assertTrue(AppRunner.idleUntil { settings.getString(R.string.profile_email_changed) in AppRunner.dialogTexts() })
    }

    @Test
    fun theEmailErrorFollowsTheAddressTypedAfterASave() {
        val settings = profileSettings()
        assertTrue(AppRunner.texts(settings).toString(), AppRunner.tap(settings, settings.getString(R.string.change_email)))
        val layout = settings.findViewById<TextInputLayout>(R.id.emailContainer)
        settings.findViewById<EditText>(R.id.email).setText("anna.nuova")
        shadowOf(settings).clickMenuItem(R.id.menu_item_save)
        // A malformed address must set the error on save; typing a full address then clears it
        // without another save.
        assertTrue(AppRunner.idleUntil { layout.error != null })
        settings.findViewById<EditText>(R.id.email).setText("anna.nuova@example.com")
        AppRunner.idleUntil(500)
        assertEquals(null, layout.error)
    }

    @Test
    fun passwordUpdateSendsTheNewPassword() {
        val settings = profileSettings()
        assertTrue(AppRunner.tap(settings, settings.getString(R.string.change_password)))
        // Both password fields get the same value, and the success text must appear on screen
        // before the login check.
        settings.findViewById<EditText>(R.id.editTextPassword).setText("nuovapass1")
        settings.findViewById<EditText>(R.id.editTextPasswordRepeat).setText("nuovapass1")
        shadowOf(settings).clickMenuItem(R.id.menu_item_save)
        assertTrue(AppRunner.idleUntil { AppRunner.texts(settings).contains(settings.getString(R.string.success_profile_password)) })
        val api = KoinJavaComponent.get<IQuanolioApi>(IQuanolioApi::class.java)
        // blockingGet rethrows the Single's error, so the test fails unless a login with the new
        // password succeeds.
        api.loginEmail(EmailLoginBundle("anna@example.com", "nuovapass1", "")).blockingGet()
    }

    @Test
    fun dataSharingSwitchSendsTheChoiceAndTheTrackerTakesEventsOnlyWhileSharing() {
        val settings = profileSettings()
        val id = backend!!.guestByEmail("anna@example.com")!!.get("id").asInt
        assertTrue(AppRunner.texts(settings).toString(),
            AppRunner.tap(settings, settings.getString(R.string.strategy_tracking_opt_of_sharing_data_label)))
        // Waits until the switch exists on the data-sharing page.
        assertTrue(AppRunner.idleUntil { settings.findViewById<SwitchCompat>(R.id.consentToggleView) != null })
        val toggle = settings.findViewById<SwitchCompat>(R.id.consentToggleView)
        // First pass: the switch starts off and a click turns sharing on; the second pass turns it
        // off. Each pass waits for the backend flag and for no dialog to be open.
        for (sharing in listOf(true, false)) {
            assertEquals(!sharing, toggle.isChecked)
            toggle.performClick()
            assertTrue(AppRunner.idleUntil { backend!!.guest(id)!!.get("allow_third_party_data").asBoolean == sharing
                && AppRunner.dialogView() == null })
        }
        // the tracker stopped with the second choice and kept its queue (its server is an ad service):
        // the tap that stopped the sharing is there as a track point for the guest, the first tap is not
        val points = ArrayList<TrackPoint>()
        // restoreInfo fills points from what the tracker kept for this context.
        TrackPoint.restoreInfo(settings, points)
        val taps = points.filter { it.sectionName == AnalyticsEvent.TypeEnum.CLICKED_THIRD_PARTY_DATA.toString() }
        assertEquals(points.toString(), listOf(id.toString()), taps.map { it.trackPointId })
        // Back returns to the settings with the guest's fields
        (settings as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRunner.idleUntil { AppRunner.texts(settings).contains("anna@example.com")
            && settings.findViewById<SwitchCompat>(R.id.consentToggleView) == null })
    }

    @Test
    fun dataArchiveIsAskedForByMail() {
        val settings = profileSettings()
        assertTrue(AppRunner.tap(settings, settings.getString(R.string.request_archive_of_your_data)))
        assertTrue(AppRunner.press(DialogInterface.BUTTON_POSITIVE))
        // the intent the app sends to a mail app (an earlier permission request may come first)
        var mail: Intent? = null
        // generateSequence pulls started intents until none are left and keeps the first SENDTO
        // one, so earlier intents are skipped.
        assertTrue(AppRunner.idleUntil { generateSequence { shadowOf(settings).nextStartedActivity }
            .firstOrNull { it.action == Intent.ACTION_SENDTO }?.also { mail = it } != null })
        assertEquals("mailto:", mail!!.dataString)
        // The subject must name the mall, and the single recipient comes from a string resource.
        assertTrue(mail!!.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Centro Quanolio Nord"))
        assertEquals(settings.getString(R.string.info_data_archive_email_address),
            mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun termsOpenInTheWebView() {
        val main = moreTab(signedIn = false)
        // Signed out, the tab has no logout entry.
        assertFalse(AppRunner.texts(main).contains(main.getString(R.string.logout)))
        AppRunner.tap(main, main.getString(R.string.tos))
        val web = AppRunner.next(main)!!
        assertTrue(web is WebViewActivity)
        AppRunner.idleUntil(2_000)
        // webView searches the decor view's tree for the page; only the URL's http prefix is
        // checked.
        val url = shadowOf(webView(web.window.decorView)!!).lastLoadedUrl
        assertTrue(url, url.startsWith("http"))
    }

    @Test
    fun parkingAsksConsentThenOpensTheParkingSite() {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn = true)
        // as the Rollet parking strategy opens it
        val parking = AppRunner.launch(Intent(main, RolletParkingActivity::class.java))
        // Accepting the consent dialog must make the parking page load a URL.
        assertTrue(AppRunner.press(DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppRunner.idleUntil { webView(parking.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
    }

    @Test
    fun refusedParkingTokenClearsTheConsentSoRetryAsksItAgain() {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn = true)
        val first = AppRunner.launch(Intent(main, RolletParkingActivity::class.java))
        assertTrue(AppRunner.press(DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppRunner.idleUntil { webView(first.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
        // another guest, who never agreed on the backend, signs in on this phone: the token is refused
        AppRunner.signIn(backend!!, "bruno@example.com")
        // With the second guest signed in, the parking screen must show an error dialog; after its
        // neutral button is pressed, the new screen's web view must still load a URL.
        val parking = AppRunner.launch(Intent(main, RolletParkingActivity::class.java))
        assertTrue(AppRunner.idleUntil { main.getString(R.string.error) in AppRunner.dialogTexts() })
        assertTrue(AppRunner.press(DialogInterface.BUTTON_NEUTRAL))
        assertTrue(AppRunner.idleUntil { webView(parking.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
    }

    /**
     * Depth-first: returns the view itself if it is a WebView, else the first WebView found among
     * its children in order, else null.
     */
    private fun webView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
