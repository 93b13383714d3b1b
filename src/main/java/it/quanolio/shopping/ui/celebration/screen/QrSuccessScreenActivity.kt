/*
 * Shows a QR success screen whose message comes from the single extra set by newIntent, while the
 * title is always the shared success string resource. AnimatedView plays a square Lottie animation
 * that fills the width and is recoloured with theme colours. Layers named "action color" take
 * mallColors.action, and those named "state color" take mallColors.state.
 */
package it.quanolio.shopping.ui.celebration.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.BaseSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.LottieTintMode
import it.quanolio.shopping.ui.composables.common.TintedLottieAnimation
import it.quanolio.shopping.ui.composables.theme.mallColors

class QrSuccessScreenActivity : BaseSuccessScreenActivity() {

    companion object {

        /**
         * This key is written by newIntent and read back by description, so the two must stay the
         * same.
         */
        private const val SUCCESS_MESSAGE_KEY = "success_message"

        /**
         * Creates an Intent to start the QrSuccessScreenActivity.
         * @param context The current context.
         * @param successMessage The successMessage to be displayed on the screen.
         */
        fun newIntent(context: Context, successMessage: String): Intent {
            val intent = Intent(context, QrSuccessScreenActivity::class.java)
            intent.apply {
                putExtra(SUCCESS_MESSAGE_KEY, successMessage)
            }
            return intent
        }
    }

    @Composable
    override fun AnimatedView() {
        TintedLottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            rawRes = R.raw.celebration_qr_animation,
            mode = LottieTintMode.Layers(
                listOf(
                    LottieTintMode.LayersColorTint(
                        tintColor = mallColors.action,
                        layerNames = listOf("action color")
                    ),
                    LottieTintMode.LayersColorTint(
                        tintColor = mallColors.state,
                        layerNames = listOf("state color")
                    )
                )
            )
        )
    }

    override fun title(): String {
        return getString(R.string.title_success_screen)
    }

    override fun description(): String {
        // Returns an empty string both when there are no extras and when the key was never set.
        return intent.extras?.getString(SUCCESS_MESSAGE_KEY, "") ?: ""
    }

    /**
     * Left empty, so this screen renders no upper button.
     */
    @Composable
    override fun UpperButton() {
    }
}
