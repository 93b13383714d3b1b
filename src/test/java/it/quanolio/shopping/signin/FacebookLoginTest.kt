/*
 * Runs the Facebook login from app launch: slides, auth screen, consent, the Facebook login screen
 * and the sign-in pages. It checks that a session opens, that the app goes on to the demographics
 * wizard, and that the backend holds a guest under an email built from the token. The consent
 * screen is started for a result, so the test launches it from the recorded intent. It then
 * delivers the result back by hand before AppRunner.next can take the Facebook screen.
 */
package it.quanolio.shopping.signin

import android.content.Intent
import android.view.View
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.facebook.FacebookLoginActivity
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A8: Facebook login (the device's account) -> sign-in pages -> session -> demographics. */
@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun facebookLoginSignsInAndGoesOnToDemographics() {
        backend = AppRunner.startBackend()
        val slides = AppRunner.follow(AppRunner.launchApp())
        slides.findViewById<View>(R.id.action_button).performClick()
        val auth = AppRunner.follow(slides)
        assertTrue(AppRunner.tap(auth, auth.getString(R.string.facebook_profile)))
        // The recorded intent is needed both to launch the consent screen and to match its result.
        val consentIntent = shadowOf(auth).nextStartedActivityForResult.intent
        val consent = AppRunner.launch(consentIntent)
        AppRunner.idleUntil(500)
        AppRunner.tap(consent, "Accetto i termini")
        assertTrue(AppRunner.tap(consent, "Accetta"))
        // Only the result code comes from the consent screen; an empty Intent is passed as data.
        shadowOf(auth).receiveResult(consentIntent, shadowOf(consent).resultCode, Intent())

        val fb = AppRunner.next(auth)
        assertTrue(fb?.javaClass?.simpleName, fb is FacebookLoginActivity)
        // The token is read through Koin before following, since it names the account the backend
        // registers.
        val token = KoinJavaComponent.get<ISignInSignUpManager>(ISignInSignUpManager::class.java).fbToken
        // the malls need no phone verification: the Facebook token alone signs in (POST sessions), and the
        // stand-in registers the account it names (the anonymous guest is converted into it and goes)
        val pages = AppRunner.follow(fb!!)
        assertTrue(AppRunner.idleUntil { AuthFacade.isLoggedIn })
        val next = AppRunner.follow(pages)
        assertTrue(next.javaClass.simpleName, next is DemographicsActivity)
        // The backend keys the new guest by the token followed by "@facebook.invalid".
        assertNotNull(backend!!.guestByEmail("$token@facebook.invalid"))
        // a second login with the device's Facebook account names the same account
        AppRunner.launch(Intent(next, FacebookLoginActivity::class.java))
        assertEquals(token, KoinJavaComponent.get<ISignInSignUpManager>(ISignInSignUpManager::class.java).fbToken)
    }
}
