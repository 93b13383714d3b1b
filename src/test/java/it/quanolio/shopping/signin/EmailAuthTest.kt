/*
 * Drives the app under Robolectric against a local backend stub through the email auth flows:
 * launch, intro slides, auth screen, email bottom sheet, then either the consent screen and
 * sign-up form or the login form, and on to screens such as the demographics wizard. The private
 * helpers chain in that order, and each returns the activity its step started through
 * AppRunner.follow, so a later helper relies on the earlier ones having run. The backend field is
 * shared by helpers and tests; a test that seeds guests must start the backend before calling
 * openAuth, which starts one only when none exists. tearDown hands that field to AppRunner.stop
 * after each test.
 */
package it.quanolio.shopping.signin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.AppRunner
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.ui.consent.ConsentDialogActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.util.L10n
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A4, A9, A5, A6: auth screen -> email -> consent -> sign-up form -> guest created and logged in; email login. */
@RunWith(RobolectricTestRunner::class)
class EmailAuthTest {
    /**
     * Null until a test or openAuth starts the stub; tests that seed guests set it first, so
     * openAuth reuses that same instance.
     */
    private var backend: BackendStub? = null

    @After
    fun tearDown() = AppRunner.stop(backend)

    /** From the start to the auth screen, as a person taps through the intro slides. */
    private fun openAuth(): Activity {
        // Reuses a backend the test already started and seeded, so the guests registered
        // beforehand exist for the app; a fresh one is started only otherwise.
        if (backend == null) backend = AppRunner.startBackend()
        val slides = AppRunner.follow(AppRunner.launchApp())
        slides.findViewById<View>(R.id.action_button).performClick()
        return AppRunner.follow(slides).also { assertTrue(it.javaClass.simpleName, it is AuthActivity) }
    }

    /** Taps the email button, then the sheet's option [option]. */
    private fun chooseEmail(auth: Activity, option: String) {
        assertTrue(AppRunner.texts(auth).toString(), AppRunner.tap(auth, L10n(R.string.auth_sign_in_with_email)))
        // The email button opens a DialogFragment tagged "email_bottom_sheet"; its options live in
        // the dialog's own window, so the tap searches that decor view rather than the activity's.
        val sheet = (auth as FragmentActivity).supportFragmentManager.findFragmentByTag("email_bottom_sheet") as DialogFragment
        assertTrue(AppRunner.texts(sheet.dialog!!.window!!.decorView).toString(),
            AppRunner.tap(sheet.dialog!!.window!!.decorView, option))
    }

    private fun field(activity: Activity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    /** Auth screen -> email -> sign up: the consent screen it opens, shown. */
    private fun signUpConsent(auth: Activity): Pair<Intent, Activity> {
        chooseEmail(auth, L10n(R.string.auth_sign_up))
        // Consent is started for a result, so it is read from the for-result queue; the request is
        // kept so signUpForm can deliver the result back with it.
        val consentIntent = shadowOf(auth).nextStartedActivityForResult
        assertNotNull(consentIntent)
        val consent = AppRunner.launch(consentIntent.intent)
        assertTrue(consent.javaClass.simpleName, consent is ConsentDialogActivity)
        AppRunner.idleUntil(1000)
        return consentIntent.intent to consent
    }

    /** The sign-up form, reached through the consent screen with the terms accepted. */
    private fun signUpForm(): Activity {
        val auth = openAuth()
        val (consentIntent, consent) = signUpConsent(auth)
        // The required terms are ticked before accepting; a screen without them ticked stays open,
        // as consentWithoutTheRequiredTermsDoesNotGoOn checks.
        AppRunner.tap(consent, "Accetto i termini")
        assertTrue(AppRunner.texts(consent).toString(), AppRunner.tap(consent, "Accetta"))
        assertTrue(consent.isFinishing)
        // Drains the consent start from the plain started-activities queue, so follow below
        // returns the screen opened after the result rather than the consent screen again.
        shadowOf(auth).nextStartedActivity // the consent screen, already shown above
        // Hands the consent screen's recorded result code and data to the auth activity's result
        // handling, as the system would on finish; a null result intent is replaced by an empty
        // Intent.
        shadowOf(auth).receiveResult(consentIntent, shadowOf(consent).resultCode, shadowOf(consent).resultIntent ?: Intent())
        return AppRunner.follow(auth).also { assertTrue(it.javaClass.simpleName, it is SignInSignUpActivity) }
    }

    @Test
    fun consentWithoutTheRequiredTermsDoesNotGoOn() {
        // Only the optional newsletter box is ticked, so "Accetta" must leave the screen open.
        val (_, consent) = signUpConsent(openAuth())
        assertTrue(AppRunner.tap(consent, "Newsletter"))
        assertTrue(AppRunner.tap(consent, "Accetta"))
        assertFalse(consent.isFinishing)
    }

    @Test
    fun signUpWithATakenEmailShowsTheBackendsError() {
        backend = AppRunner.startBackend()
        // Registered before signUpForm, so openAuth reuses this backend and the email is already
        // taken when the form is sent.
        backend!!.registerGuest("ugo@example.com", "password1")
        val form = signUpForm()
        field(form, R.id.email, "ugo@example.com")
        field(form, R.id.password, "secret123")
        field(form, R.id.repeatPassword, "secret123")
        form.findViewById<View>(R.id.next).performClick()
        assertTrue(AppRunner.dialogShows("Esiste già un account con questa email."))
        assertFalse(AuthFacade.isLoggedIn)
    }

    @Test
    fun signUpWithEmailAfterConsentCreatesTheGuestAndLogsIn() {
        // This test starts no backend itself; openAuth starts one and stores it in backend, which
        // the lookups below read.
        val form = signUpForm()
        // a short password is refused on the form, no guest is registered
        field(form, R.id.email, "anna@example.com")
        field(form, R.id.password, "short")
        field(form, R.id.repeatPassword, "short")
        form.findViewById<View>(R.id.next).performClick()
        // A fixed idle instead of a condition, since a refused form leaves nothing to wait for;
        // the null lookup shows no guest was registered.
        AppRunner.idleUntil(500)
        assertEquals(null, backend!!.guestByEmail("anna@example.com"))

        // The email field keeps its value from the first try; only the passwords change, to a
        // length the form accepts.
        field(form, R.id.password, "secret123")
        field(form, R.id.repeatPassword, "secret123")
        form.findViewById<View>(R.id.next).performClick()
        assertTrue(AppRunner.idleUntil { AuthFacade.isLoggedIn })
        assertNotNull(backend!!.guestByEmail("anna@example.com"))
        val next = AppRunner.follow(form)
        // Only checks the app left the sign-up form, not which screen it went to.
        assertTrue(next.javaClass.simpleName, next !is SignInSignUpActivity)
    }

    /** Sends [email] and [password] on the email login page, [rotated] first if asked; the page. */
    private fun submitLogin(email: String, password: String, rotated: Boolean = false): Activity {
        val auth = openAuth()
        chooseEmail(auth, L10n(R.string.auth_sign_in))
        // With rotated, the login form is recreated before the fields are filled, so the typed
        // values and the click go to the new instance.
        val form = AppRunner.follow(auth).let { if (rotated) AppRunner.recreate(it) else it }
        assertTrue(form.javaClass.simpleName, form is SignInSignUpActivity)
        field(form, R.id.et_email, email)
        field(form, R.id.et_password, password)
        form.findViewById<View>(R.id.next).performClick()
        return form
    }

    /** Logs the registered guest in through the email login page; the screen the app goes on to. */
    private fun logIn(email: String, password: String): Activity {
        val form = submitLogin(email, password)
        // Login completes asynchronously; the session is awaited before the next started screen is
        // followed.
        assertTrue(AppRunner.idleUntil { AuthFacade.isLoggedIn })
        return AppRunner.follow(form).also { assertTrue(it.javaClass.simpleName, it !is SignInSignUpActivity) }
    }

    @Test
    fun logInWithAWrongPasswordShowsTheErrorAndStaysSignedOut() {
        backend = AppRunner.startBackend()
        backend!!.registerGuest("ivo@example.com", "password1")
        submitLogin("ivo@example.com", "password2")
        assertTrue(AppRunner.dialogShows("Email o password errate."))
        assertFalse(AuthFacade.isLoggedIn)
    }

    @Test
    fun logInWithEmail() {
        backend = AppRunner.startBackend()
        backend!!.registerGuest("bruno@example.com", "password1")
        logIn("bruno@example.com", "password1")
    }

    @Test
    fun theLoginPageStillLogsInAfterARotation() {
        backend = AppRunner.startBackend()
        backend!!.registerGuest("bruno@example.com", "password1")
        // Only the session is checked; the screen the recreated form goes on to is not followed.
        submitLogin("bruno@example.com", "password1", rotated = true)
        assertTrue(AppRunner.idleUntil { AuthFacade.isLoggedIn })
    }

    /**
     * A10: after login the wizard asks the unanswered demographics; a required field blocks Next.
     * B2: the home header then greets the guest by the name given.
     */
    @Test
    fun demographicsWizardSendsTheAnswers() {
        backend = AppRunner.startBackend()
        // registerGuest returns the id used at the end to read the saved demographics.
        val id = backend!!.registerGuest("dora@example.com", "password1")
        val wizard = logIn("dora@example.com", "password1")
        assertTrue(wizard.javaClass.simpleName, wizard is DemographicsActivity)
        val pager = wizard.findViewById<ViewPager2>(R.id.view_pager)
        // The pager's first page may not exist yet; waits for its name field before clicking Next.
        assertTrue(AppRunner.idleUntil { wizard.findViewById<EditText>(R.id.first_name_text) != null })
        wizard.findViewById<View>(R.id.text_next).performClick()
        AppRunner.idleUntil(300)
        // With the name fields empty, Next leaves the pager on the first page.
        assertEquals(0, pager.currentItem)
        field(wizard, R.id.first_name_text, "Dora")
        field(wizard, R.id.last_name_text, "Rossi")
        wizard.findViewById<View>(R.id.text_next).performClick()
        assertTrue(AppRunner.idleUntil { pager.currentItem == 1 })
        // "do it later" for the remaining pages
        while (!wizard.isFinishing && pager.currentItem < pager.adapter!!.itemCount) {
            val page = pager.currentItem
            wizard.findViewById<View>(R.id.skip_holder).performClick()
            AppRunner.idleUntil(2000) { wizard.isFinishing || pager.currentItem != page }
            if (!wizard.isFinishing && pager.currentItem == page) break
        }
        assertTrue(AppRunner.idleUntil { wizard.isFinishing })
        // Only checks that the stored "name" value contains the first name, not its exact form.
        assertTrue(backend!!.demographic(id, "name").orEmpty(), backend!!.demographic(id, "name").orEmpty().contains("Dora"))
        // The screen started after the wizard is passed to AppRunner.pastFollowCategories, and the
        // greeting is awaited on the screen it returns.
        val main = AppRunner.pastFollowCategories(AppRunner.follow(wizard))
        assertTrue(AppRunner.texts(main).toString(), AppRunner.idleUntil { AppRunner.texts(main).any { "Dora" in it } })
    }

    /** A10: with no required field left to answer, the wizard's sheet offers "do it later", which goes on. */
    @Test
    fun demographicsWizardCanBeLeftForLater() = leaveTheWizardForLater(rotated = false)

    @Test
    fun theWizardsSheetStillGoesOnAfterARotation() = leaveTheWizardForLater(rotated = true)

    /**
     * With "name" already set on the backend, the wizard opens its sheet with the skip option;
     * rotated recreates the activity while the sheet is up, and the skip must still finish the
     * recreated wizard.
     */
    private fun leaveTheWizardForLater(rotated: Boolean) {
        backend = AppRunner.startBackend()
        val id = backend!!.registerGuest("ezio@example.com", "password1")
        backend!!.setDemographic(id, "name", "Ezio")
        var wizard = logIn("ezio@example.com", "password1")
        assertTrue(wizard.javaClass.simpleName, wizard is DemographicsActivity)
        val later = wizard.getString(R.string.dynamic_demographics_dialog_skip)
        assertTrue(AppRunner.dialogTexts().toString(), AppRunner.idleUntil { later in AppRunner.dialogTexts() })
        if (rotated) {
            // The recreated instance replaces wizard, so the isFinishing check below reads the
            // activity now on screen.
            wizard = AppRunner.recreate(wizard)
            assertTrue(AppRunner.dialogTexts().toString(), AppRunner.idleUntil { later in AppRunner.dialogTexts() })
        }
        assertTrue(AppRunner.tap(AppRunner.dialogView()!!, later))
        assertTrue(AppRunner.idleUntil { wizard.isFinishing })
    }
}
