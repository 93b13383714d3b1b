/*
 * Starts a Facebook login for this screen and turns its outcome into the next step of sign-up. The
 * callback manager, created once per instance, routes the SDK's result to the registered callback.
 * On success the token is stored. Then, depending on the organization's phone-verification
 * setting, the screen either moves on at once or first waits for the verify call. That call runs
 * on an IO thread and reports on the main thread; its subscription sits in disposables, which
 * onDestroy clears. Every outcome ends this screen: success opens the sign-up activity, cancel
 * finishes, and an error closes it through the alert's callback.
 */
package it.quanolio.shopping.ui.signup.facebook

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.toVerifyRequestInput
import it.quanolio.shopping.domain.guest.IVerifyGuestUseCase
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import org.koin.android.ext.android.inject

/**
 * Sign-in with Facebook, started by FacebookAuth. The Facebook SDK logs in; the token of its
 * login result is put into the shared sign-up manager and SignInSignUpActivity goes on with its
 * "Facebook" flow: with phone verification the backend is first asked to send the SMS code
 * (has_number true), or, when it knows no phone for this account, the phone pages are shown
 * (has_number false). A cancelled login closes this screen.
 */
class FacebookLoginActivity : AppCompatActivity() {

    private val signUpManager: ISignInSignUpManager by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val verifyGuest: IVerifyGuestUseCase by inject()

    private val disposables = CompositeDisposable()
    private val callbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on every creation; only starting the login is skipped after recreation.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = signIn(result.accessToken.token)

            override fun onCancel() = finish()

            // A null message gives an alert with an empty body.
            override fun onError(error: FacebookException) = showError(error.message.orEmpty())
        })
        // A saved state means the activity was recreated after a login had already been started,
        // so starting another is skipped.
        if (savedInstanceState != null) return
        LoginManager.getInstance().logIn(this, callbackManager, listOf("public_profile", "email"))
    }

    private fun signIn(token: String) {
        // Clearing first drops anything an earlier attempt left in the shared manager before the
        // new token is stored.
        signUpManager.clear()
        signUpManager.fbToken = token

        // Comparing with != true also sends a missing organization or a null setting to the phone
        // pages.
        if (organizationRepository.getOrganization()?.requirePhoneVerification != true) {
            continueSignIn(hasNumber = false)
            return
        }
        disposables.add(
            verifyGuest(signUpManager.toVerifyRequestInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    signUpManager.lastDigitsOfThePhoneNumber = response.sentTo
                    // The stored sentTo reaches the next screen through the shared manager.
                    continueSignIn(hasNumber = true)
                }, { error ->
                    if (error.getNetworkError().custom is NetworkError.Custom.PhoneMissing) {
                        // The backend has no phone for this account, which leads to the phone
                        // pages rather than an error.
                        continueSignIn(hasNumber = false)
                    } else {
                        // Any other failure ends in the alert, which closes this screen.
                        showError(error.getNetworkError().message)
                    }
                })
        )
    }

    private fun showError(message: String) {
        AlertDialogFacade.showAlert(this, getString(R.string.error), message) { _, _ ->
            finish()
        }
    }

    override fun onDestroy() {
        // Disposing the pending verify call keeps its result from starting the next screen after
        // this one is gone.
        disposables.clear()
        super.onDestroy()
    }

    private fun continueSignIn(hasNumber: Boolean) {
        startActivity(
            Intent(this, SignInSignUpActivity::class.java)
                .putExtra("coming_from", "Facebook")
                .putExtra("has_number", hasNumber)
        )
        // Finishing means Back from the sign-up screen does not return here.
        finish()
    }
}
