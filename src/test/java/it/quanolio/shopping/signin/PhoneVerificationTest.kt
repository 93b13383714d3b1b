/*
 * Drives the app on Robolectric against a BackendStub: the guest picks a mall, signs in by email,
 * enters a phone number, then sends a wrong SMS code and then the right one. The code is read back
 * from the stub under the full phone number, so that number must be built exactly as the app sends
 * it. The backend sits in a field so the @After stop still runs when an assertion fails midway.
 */
package it.quanolio.shopping.signin

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A7: in a mall that requires phone verification the email login asks for the phone, then the SMS code. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    @Test
    fun loginInAPhoneVerifiedMallRegistersThePhoneAndChecksTheSmsCode() {
        backend = AppRunner.startBackend()
        val id = backend!!.registerGuest("elena@example.com", "password1")
        val slides = AppRunner.follow(AppRunner.launchApp())
        // the guest picks the mall that signs in with an SMS code
        val selector = AppRunner.launch(Intent(slides, MallSelectorActivity::class.java))
        val list = selector.findViewById<RecyclerView>(R.id.rv_list)
        // The list fills after launch, so it is polled until the mall appears, and only then is it
        // tapped.
        assertTrue(AppRunner.idleUntil { AppRunner.texts(list).contains("Centro Quanolio Sud") })
        assertTrue(AppRunner.tap(list, "Centro Quanolio Sud"))
        // The selector finishing is taken as the sign that the choice was accepted.
        assertTrue(AppRunner.idleUntil { selector.isFinishing })

        val login = AppRunner.launch(SignInSignUpActivity.newIntent(slides, "signIn"))
        AppRunner.idleUntil { login.findViewById<View>(R.id.et_email) != null }
        login.findViewById<EditText>(R.id.et_email).setText("elena@example.com")
        login.findViewById<EditText>(R.id.et_password).setText("password1")
        login.findViewById<View>(R.id.next).performClick()
        // no phone known yet: the phone page comes in
        assertTrue(AppRunner.idleUntil { login.findViewById<View>(R.id.edtPhoneNumber)?.isShown == true })
        login.findViewById<EditText>(R.id.edtPhoneNumber).setText("3471234567")
        // The number as the backend keys it: the shown country prefix plus the typed digits, e.g.
        // "+39" and "3471234567" give "+393471234567".
        val phone = login.findViewById<TextView>(R.id.tvCountryCodes).text.toString() + "3471234567"
        login.findViewById<View>(R.id.next).performClick()
        // the code page shows once the app has the backend's answer (it stands in the pager before that)
        val pager = login.findViewById<ViewPager>(R.id.pager)
        // Both must hold: the stub has issued a code for this number, and the pager is on its last
        // page, which is the code page.
        assertTrue(AppRunner.idleUntil { backend!!.smsCode(phone) != null && pager.currentItem == pager.adapter!!.count - 1 })
        // The code page must show some text ending in the number's last three digits, "567"; on
        // failure the message lists every text on screen.
        assertTrue(AppRunner.texts(login).toString(), AppRunner.texts(login).any { it.endsWith(phone.takeLast(3)) })

        val code = backend!!.smsCode(phone)!!
        // A code sure to differ from the issued one: "1111" if the stub issued "0000", otherwise
        // "0000".
        login.findViewById<EditText>(R.id.et_code_number).setText(if (code == "0000") "1111" else "0000")
        login.findViewById<View>(R.id.next).performClick()
        assertTrue(AppRunner.dialogShows("Il codice SMS non è corretto."))
        assertFalse(AuthFacade.isLoggedIn)
        // Closed so the next attempt starts with no dialog over the form.
        ShadowDialog.getLatestDialog().dismiss()

        login.findViewById<EditText>(R.id.et_code_number).setText(code)
        login.findViewById<View>(R.id.next).performClick()
        assertTrue(AppRunner.idleUntil { AuthFacade.isLoggedIn })
        assertEquals(phone, backend!!.phone(id))
        val next = AppRunner.follow(login)
        // Any next screen but sign-in passes; the failure message names its class.
        assertTrue(next.javaClass.simpleName, next !is SignInSignUpActivity)
    }
}
