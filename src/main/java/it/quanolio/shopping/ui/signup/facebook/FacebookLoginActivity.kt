package it.quanolio.shopping.ui.signup.facebook

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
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
import java.util.UUID

/**
 * Sign-in with Facebook, started by FacebookAuth. The Facebook token is put into the shared
 * sign-up manager and SignInSignUpActivity goes on with its "Facebook" flow: with phone
 * verification the backend is first asked to send the SMS code (has_number true), or, when it
 * knows no phone for this account, the phone pages are shown (has_number false).
 *
 * The Facebook login dialog cannot run on this host, so the login result is a plain stand-in:
 * a token made here in place of the one the Facebook SDK would return.
 */
class FacebookLoginActivity : AppCompatActivity() {

    private val signUpManager: ISignInSignUpManager by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val verifyGuest: IVerifyGuestUseCase by inject()

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return

        signUpManager.clear()
        signUpManager.fbToken = loginResultToken()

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
                    continueSignIn(hasNumber = true)
                }, { error ->
                    if (error.getNetworkError().custom is NetworkError.Custom.PhoneMissing) {
                        continueSignIn(hasNumber = false)
                    } else {
                        AlertDialogFacade.showAlert(this, getString(R.string.error), error.getNetworkError().message) { _, _ ->
                            finish()
                        }
                    }
                })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun loginResultToken(): String =
        "facebook-stand-in-${UUID.randomUUID()}"

    private fun continueSignIn(hasNumber: Boolean) {
        startActivity(
            Intent(this, SignInSignUpActivity::class.java)
                .putExtra("coming_from", "Facebook")
                .putExtra("has_number", hasNumber)
        )
        finish()
    }
}
