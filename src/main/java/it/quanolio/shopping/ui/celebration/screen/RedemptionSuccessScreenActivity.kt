/*
 * Shows a success screen after a redemption, built on BaseSuccessScreenActivity, which takes this
 * class's animation, title and description through its overrides. Callers start it with the Intent
 * from newIntent. The message put there becomes the screen title, and the description is always
 * empty.
 */
package it.quanolio.shopping.ui.celebration.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.BaseSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.LottieTintMode
import it.quanolio.shopping.ui.composables.common.TintedLottieAnimation
import it.quanolio.shopping.ui.composables.theme.mallColors

class RedemptionSuccessScreenActivity : BaseSuccessScreenActivity() {

    @Composable
    override fun AnimatedView() {
        // Draws the check-badge animation as a square at full width, and tints the layers named
        // "state color" with the theme's state color.
        TintedLottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            rawRes = R.raw.check_badge_animation,
            mode = LottieTintMode.Layers(
                listOf(
                    LottieTintMode.LayersColorTint(
                        mallColors.state,
                        listOf("state color")
                    )
                )
            )
        )
    }

    /**
     * Leaving this empty means no upper button is shown.
     */
    @Composable
    override fun UpperButton() {
        // nothing
    }

    @Preview
    @Composable
    private fun ActionRewardSuccessScreenPreview() {
        // Renders the screen with a placeholder title and an empty description, the same as the
        // real screen.
        ScreenContent("title", "")
    }

    override fun title(): String {
        // Returns an empty title, not null, when the activity is started without the message
        // extra.
        return intent.getStringExtra(SUCCESS_MESSAGE_KEY).orEmpty()
    }

    override fun description(): String {
        return ""
    }

    companion object {
        /**
         * This key is private, so newIntent is the only way to set the title from outside.
         */
        private const val SUCCESS_MESSAGE_KEY = "success_message_key"

        fun newIntent(context: Context, message: String): Intent {
            return Intent(
                context,
                RedemptionSuccessScreenActivity::class.java
            ).apply {
                putExtra(SUCCESS_MESSAGE_KEY, message)
            }
        }
    }
}
