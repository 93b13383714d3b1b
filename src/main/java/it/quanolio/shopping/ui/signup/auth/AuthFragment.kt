/*
 * Hosts the auth UI as a Compose view inside a fragment, creating AuthViewModel through Koin with
 * the given screen type. Pause and resume are forwarded to the view model as AuthUiEvent values.
 */
package it.quanolio.shopping.ui.signup.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import it.quanolio.shopping.ui.base.topbar.hideToolbar
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The default value lets the fragment be built with no arguments, in which case the type is
 * Loyalty.
 */
class AuthFragment(authScreenType: AuthScreenType = AuthScreenType.Loyalty) : Fragment() {
    /**
     * Created lazily and scoped to this fragment, so authScreenType reaches the Koin definition
     * only on first access.
     */
    private val viewModel: AuthViewModel by viewModel { parametersOf(authScreenType) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            QuanolioTheme {
                AuthComposable(viewModel = viewModel)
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
        (activity as? AppCompatActivity)?.hideToolbar()
    }
}
