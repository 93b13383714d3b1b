/*
 * Shows the voucher exchange success screen by filling in BaseSuccessScreenActivity's animation,
 * title and description hooks. The title is a fixed string resource. The description formats the
 * success message resource with the voucher name that newIntent puts into the Intent. There is no
 * upper button.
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

class VoucherSuccessScreenActivity : BaseSuccessScreenActivity() {

    @Composable
    override fun AnimatedView() {
        // Draws the coupon-scan animation as a square at full width, and tints the layers named
        // "state color" with the theme's state color.
        TintedLottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            rawRes = R.raw.coupon_scan_animation,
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
     * Leaving this empty means the base screen shows no upper button.
     */
    @Composable
    override fun UpperButton() {
        // no button
    }

    @Preview
    @Composable
    private fun ActionRewardSuccessScreenPreview() {
        // The preview passes the message resource unformatted, so any placeholders in it appear as
        // written.
        ScreenContent(
            getString(R.string.voucher_exchange_successful_title),
            getString(R.string.voucher_exchange_successful_message)
        )
    }

    override fun title(): String = getString(R.string.voucher_exchange_successful_title)

    /**
     * Reads the name extra with no fallback, so if it is missing, null is passed to format.
     */
    override fun description(): String =
        getString(R.string.voucher_exchange_successful_message).format(
            intent.getStringExtra(VOUCHER_NAME)
        )

    companion object {
        // This key is public, unlike the redemption screen's key, so other code can read or set
        // the extra directly.
        const val VOUCHER_NAME = "voucher_name"

        // This is the intended way to start the screen, so that the description always has a
        // voucher name to format.
        fun newIntent(context: Context, name: String): Intent {
            return Intent(
                context,
                VoucherSuccessScreenActivity::class.java
            ).apply {
                putExtra(VOUCHER_NAME, name)
            }
        }
    }
}
