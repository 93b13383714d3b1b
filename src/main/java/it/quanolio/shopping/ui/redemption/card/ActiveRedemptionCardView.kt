/*
 * Hosts the redemption card inside the classic view system and wraps it in the app theme.
 */
package it.quanolio.shopping.ui.redemption.card

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Custom implementation of [AbstractComposeView] that hosts the [ActiveRedemptionCard] composable
 * as a view component.
 */
class ActiveRedemptionCardView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbstractComposeView(context, attrs, defStyleAttr) {
        @Composable
        override fun Content() {
            QuanolioTheme {
                // Resolves the view model from the hosting activity through Koin, so the view's
                // context must be an AppCompatActivity or the cast throws, and cards in the same
                // activity share one instance.
                val viewModel =
                    (context as AppCompatActivity).getViewModel<ActiveRedemptionCardViewModel>()

                ActiveRedemptionCard(context, viewModel)
            }
        }
    }
