/*
 * Shows a full-screen holder that passes a DeepLink from the launching intent to its view model,
 * then draws the view model's state as an optional centred spinner plus a dialog. Dialog button
 * clicks go back to the view model as events. On each onCreate the navigator is rebuilt and set
 * before the deep-link event is sent. Callers should build the launching intent with newIntent so
 * the extra key matches the one read here.
 */
package it.quanolio.shopping.deeplink.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat
import com.google.gson.Gson
import it.quanolio.shopping.deeplink.DeepLink
import it.quanolio.shopping.deeplink.DeeplinkNewScreensNavigator
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.ui.composables.common.LoadingSpinner
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeeplinkTransientActivity: ComponentActivity() {
    private val gson by inject<Gson>()
    /**
     * The navigator is built with this activity, so any navigation it starts is launched from this
     * screen; a view model that survives a recreation gets the new activity's one in onCreate.
     */
    private val viewModel: DeeplinkTransientViewModel by viewModel {
        parametersOf(newNavigator())
    }

    private fun newNavigator() = DeeplinkNewScreensNavigator(
        this,
        gson,
        ShopDetailsNavigator(this)
    )

    /**
     * Returns null when the intent has no extras or nothing under the key. That null is still
     * passed on as DeepLinkLoaded(null).
     */
    private fun getDeepLinkFromBundle(): DeepLink? {
        return intent.extras?.let {
            BundleCompat.getParcelable(it, DEEP_LINK_KEY, DeepLink::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the event below, so any navigation the view model starts while handling it
        // uses this instance.
        viewModel.navigator = newNavigator()
        // Runs on every onCreate, recreations included, so the view model gets the deep link again
        // each time.
        viewModel.onViewEvent(DeeplinkTransientUiEvent.DeepLinkLoaded(getDeepLinkFromBundle()))

        setContent {
            QuanolioTheme {
                val state = viewModel.state.observeAsState().value
                // Nothing is drawn until the LiveData has a value, because observeAsState starts
                // at null here.
                state?.let {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        if (it.isLoading) LoadingSpinner()
                        // Composed whether or not loading is shown; it receives dialogState as it
                        // is.
                        StatefulAlertDialog(
                            dialogState = it.dialogState,
                            action = { dialogType, buttonType ->
                                viewModel.onViewEvent(
                                    DeeplinkTransientUiEvent.DialogButtonClicked(dialogType, buttonType)
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * newIntent writes the extra under this key and getDeepLinkFromBundle reads it back.
         */
        private const val DEEP_LINK_KEY = "Deep_Link_Key"

        fun newIntent(startingActivity: Activity, deepLink: DeepLink): Intent {
            return Intent(startingActivity, DeeplinkTransientActivity::class.java).apply {
                putExtra(DEEP_LINK_KEY, deepLink)
            }
        }
    }
}
