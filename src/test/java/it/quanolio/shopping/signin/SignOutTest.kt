/*
 * Signs a guest in by email through the slides, the auth screen and its email bottom sheet, then
 * has the BackendStub end that guest's sessions and launches the app again. Robolectric records
 * every activity start. The test drains that record to find the MainActivity intent flagged
 * got_signed_out and launches it itself. After a pause it drains the record again to prove that no
 * second flagged start came.
 */
package it.quanolio.shopping.signin

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.util.L10n
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A12: a session the backend no longer knows (401) signs the guest out and MainActivity tells so. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun expiredSessionSignsOutAndShowsTheDialog() {
        backend = AppRunner.startBackend()
        val id = backend!!.registerGuest("carla@example.com", "password1")
        val slides = AppRunner.follow(AppRunner.launchApp())
        slides.findViewById<View>(R.id.action_button).performClick()
        val auth = AppRunner.follow(slides)
        AppRunner.tap(auth, L10n(R.string.auth_sign_in_with_email))
        val sheet = (auth as FragmentActivity).supportFragmentManager.findFragmentByTag("email_bottom_sheet") as DialogFragment
        // The sheet's buttons live in its dialog window, not in the activity's views, so the tap
        // is looked for there.
        AppRunner.tap(sheet.dialog!!.window!!.decorView, L10n(R.string.auth_sign_in))
        val form = AppRunner.follow(auth)
        form.findViewById<EditText>(R.id.et_email).setText("carla@example.com")
        form.findViewById<EditText>(R.id.et_password).setText("password1")
        form.findViewById<View>(R.id.next).performClick()
        assertTrue(AppRunner.idleUntil { AuthFacade.isLoggedIn })
        AppRunner.follow(form)

        backend!!.endSessions(id)
        // the next start loads the guest with the session the backend has ended
        AppRunner.launchApp()
        assertTrue(AppRunner.idleUntil { !AuthFacade.isLoggedIn })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var restart: Intent? = null
        assertTrue(AppRunner.idleUntil {
            // Each nextStartedActivity call takes one recorded start off the queue, and null ends
            // the sequence. So every poll uses up all starts recorded so far and drops those
            // without the flag.
            restart = generateSequence { app.nextStartedActivity }.firstOrNull { it.getBooleanExtra("got_signed_out", false) }
            restart != null
        })
        assertEquals(MainActivity::class.java.name, restart!!.component!!.className)
        AppRunner.launch(restart!!)
        val message = RuntimeEnvironment.getApplication().getString(R.string.got_signed_out)
        assertTrue(AppRunner.dialogShows(message, 10_000))
        assertFalse(AuthFacade.isLoggedIn)
        // signed out once: no other restart follows
        AppRunner.idleUntil(2_000)
        assertEquals(0, generateSequence { app.nextStartedActivity }.count { it.getBooleanExtra("got_signed_out", false) })
    }
}
