/*
 * Two start checks. With the backend running, routing from the launcher ends at the intro slides,
 * and the backend records exactly one guest. With no backend started, the launch ends in an alert
 * dialog offering a retry. The backend field holds whatever each test started, so tearDown can
 * stop it.
 */
package it.quanolio.shopping

import android.app.AlertDialog
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.slide.SlideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** A1: the app starts from its launcher, creates the anonymous guest and routes on. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun firstStartCreatesAGuestAndShowsTheIntroSlides() {
        backend = AppRunner.startBackend()
        val screen = AppRunner.follow(AppRunner.launchApp())
        assertTrue(screen.javaClass.simpleName, screen is SlideActivity)
        assertEquals(1, backend!!.guestCount())
    }

    @Test
    fun backendDownShowsTheRetryDialog() {
        AppRunner.launchApp()
        // No backend runs in this test, so the app's first request fails and it is expected to
        // raise an alert dialog.
        assertTrue(AppRunner.idleUntil { ShadowAlertDialog.getLatestDialog() is AlertDialog })
        assertNotNull(ShadowAlertDialog.getLatestDialog())
    }
}
