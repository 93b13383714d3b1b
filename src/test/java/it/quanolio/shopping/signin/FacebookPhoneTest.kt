package it.quanolio.shopping.signin

import android.content.Intent
import android.view.View
import android.widget.EditText
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.signup.facebook.FacebookLoginActivity
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A8, A7: Facebook (stand-in login result) -> phone number page (POST verify) -> SMS code page -> session. */
@RunWith(RobolectricTestRunner::class)
class FacebookPhoneTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun facebookLoginGoesThroughThePhonePagesToASession() {
        backend = AppRunner.startBackend()
        val slides = AppRunner.follow(AppRunner.launchApp())
        slides.findViewById<View>(R.id.action_button).performClick()
        val auth = AppRunner.follow(slides)
        assertTrue(AppRunner.tapText(auth, auth.getString(R.string.facebook_profile)))
        val consentIntent = shadowOf(auth).nextStartedActivityForResult.intent
        val consent = AppRunner.launch(consentIntent)
        AppRunner.idleUntil(500)
        AppRunner.tapText(consent, "Accetto i termini")
        assertTrue(AppRunner.tapText(consent, "Accetta"))
        shadowOf(auth).receiveResult(consentIntent, shadowOf(consent).resultCode, Intent())

        val fb = AppRunner.next(auth)
        assertTrue(fb?.javaClass?.simpleName, fb is FacebookLoginActivity)
        val pages = AppRunner.follow(fb!!)
        assertTrue(pages.javaClass.simpleName, pages is SignInSignUpActivity)
        val guests = backend!!.guestCount()
        pages.findViewById<EditText>(R.id.edtPhoneNumber).setText("3331234567")
        pages.findViewById<View>(R.id.next).performClick()
        assertTrue(AppRunner.idleUntil { pages.findViewById<EditText>(R.id.et_code_number)?.isShown == true })
        pages.findViewById<EditText>(R.id.et_code_number).setText("1234")
        pages.findViewById<View>(R.id.next).performClick()
        assertTrue(AppRunner.idleUntil { AuthFacade.isLoggedIn })
        assertTrue(backend!!.guestCount() > guests)
    }
}
