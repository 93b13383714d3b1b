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
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import android.content.Intent
import it.quanolio.shopping.ui.more.parking.RolletParkingActivity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** F1, F2, F6: the more tab, its profile settings and the web pages it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MoreTabTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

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
        val guests = backend!!.guestCount()
        assertTrue(AppRunner.tap(main, main.getString(R.string.logout)))
        assertTrue(AppRunner.idleUntil { !AuthFacade.isLoggedIn && backend!!.guestCount() == guests + 1 })
        assertTrue(AppRunner.idleUntil(3_000) { AppRunner.texts(main).contains(main.getString(R.string.login)) })
    }

    private fun profileSettings(): Activity {
        val main = moreTab(signedIn = true)
        AppRunner.tap(main, main.getString(R.string.profile_settings))
        val settings = AppRunner.next(main)!!
        assertTrue(settings is ProfileSettingsActivity)
        AppRunner.idleUntil(2_000)
        return settings
    }

    @Test
    fun profileSettingsShowTheGuestsEmail() {
        val settings = profileSettings()
        assertTrue(AppRunner.texts(settings).toString(), AppRunner.idleUntil { AppRunner.texts(settings).contains("anna@example.com") })
    }

    @Test
    fun deletingTheProfileTakesTheTypedWordAndRemovesTheGuest() {
        val settings = profileSettings()
        assertTrue(AppRunner.texts(settings).toString(), AppRunner.tap(settings, settings.getString(R.string.delete_my_profile)))
        assertTrue(AppRunner.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val delete = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(delete.isEnabled)
        dialog.findViewById<EditText>(R.id.delete_profile_input)!!.setText(settings.getString(R.string.delete))
        AppRunner.idleUntil(500)
        assertTrue(delete.isEnabled)
        delete.performClick()
        assertTrue(AppRunner.idleUntil { backend!!.guestByEmail("anna@example.com") == null })
    }

    @Test
    fun termsOpenInTheWebView() {
        val main = moreTab(signedIn = false)
        assertFalse(AppRunner.texts(main).contains(main.getString(R.string.logout)))
        AppRunner.tap(main, main.getString(R.string.tos))
        val web = AppRunner.next(main)!!
        assertTrue(web is WebViewActivity)
        AppRunner.idleUntil(2_000)
        val url = shadowOf(webView(web.window.decorView)!!).lastLoadedUrl
        assertTrue(url, url.startsWith("http"))
    }

    @Test
    fun parkingAsksConsentThenOpensTheParkingSite() {
        backend = AppRunner.startBackend()
        val main = AppRunner.mainScreen(backend!!, signedIn = true)
        // as the Rollet parking strategy opens it
        val parking = AppRunner.launch(Intent(main, RolletParkingActivity::class.java))
        assertTrue(AppRunner.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppRunner.idleUntil { webView(parking.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
    }

    private fun webView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
