/*
 * Hosts the authentication screen. It reads the requested AuthScreenType from the launching
 * intent, passes it to a Koin-provided AuthViewModel and renders AuthComposable inside
 * QuanolioTheme. Pause and resume are forwarded to the view model, and the activity closes with
 * RESULT_OK once AuthFacade reports a login.
 */
package it.quanolio.shopping.ui.signup.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AuthActivity : AppCompatActivity() {
    /**
     * Resolved lazily, on first use after the intent is attached; a missing extra falls back to
     * Welcome.
     */
    private val authScreenType: AuthScreenType by lazy {
        IntentCompat.getParcelableExtra(intent, SERIALIZED_AUTH_SCREEN_TYPE, AuthScreenType::class.java)
            ?: AuthScreenType.Welcome
    }
    private val viewModel by viewModel<AuthViewModel> {
        parametersOf(authScreenType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // fromStrategy is false only for InContext; every other type passes true.
        setContentFullScreen(fromStrategy = authScreenType !is AuthScreenType.InContext) {
            QuanolioTheme {
                AuthComposable(viewModel)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onViewEvent(AuthUiEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewEvent(AuthUiEvent.OnResume)
        // Checked on each resume, so a login that finished while paused also closes this screen.
        if (AuthFacade.isLoggedIn) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val SERIALIZED_AUTH_SCREEN_TYPE = "serialized_auth_screen_type"

        fun createIntent(context: Context, type: AuthScreenType): Intent =
            Intent(context, AuthActivity::class.java).apply {
                // Stored as a Parcelable under the same key that authScreenType reads.
                putExtra(SERIALIZED_AUTH_SCREEN_TYPE, type)
            }
    }
}
