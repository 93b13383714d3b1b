/*
 * Shows a reward celebration screen. newIntent packs a title, a message and a list of
 * RowRewardCardConfig items into Intent extras, and the BaseSuccessScreenActivity hooks overridden
 * here read them back with the same keys. AnimatedView plays a Lottie animation and stacks up to
 * three item cards over it, placing them with applyCardOffset. UpperButton appears only when
 * exactly one item was passed, and it opens that item's voucher details. In inspection mode the
 * card list comes from a test list instead of the Intent.
 */
package it.quanolio.shopping.ui.celebration.screen

import android.content.Context
import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.BaseSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.vouchers.details.VoucherDetailsActivity

class ActionRewardSuccessScreenActivity : BaseSuccessScreenActivity() {

    companion object {

        /**
         * These extra keys are shared by newIntent and the readers below, so renaming one stops
         * intents built with the old key from being read.
         */
        private const val SUCCESS_TITLE_KEY = "success_title_key"
        private const val SUCCESS_MESSAGE_KEY = "success_message_key"
        private const val ITEM_CARD_LIST_KEY = "item_card_list_key"

        /**
         * Creates an Intent to start the ActionRewardSuccessScreenActivity.
         * @param context The current context.
         * @param successTitle The title of the screen.
         * @param successMessage The successMessage to be displayed on the screen.
         * @param itemCardList The list of items to be animated.
         */
        fun newIntent(
            context: Context,
            successTitle: String,
            successMessage: String,
            itemCardList: List<RowRewardCardConfig>
        ): Intent {
            val intent = Intent(context, ActionRewardSuccessScreenActivity::class.java)
            intent.apply {
                putExtra(SUCCESS_TITLE_KEY, successTitle)
                putExtra(SUCCESS_MESSAGE_KEY, successMessage)
                // The list is copied into an ArrayList because putParcelableArrayListExtra takes
                // one, and RowRewardCardConfig must be Parcelable for this call.
                putParcelableArrayListExtra(ITEM_CARD_LIST_KEY, ArrayList(itemCardList))
            }
            return intent
        }

        /**
         * Creates an Intent to start the ActionRewardSuccessScreenActivity.
         */
        fun newIntent(
            context: Context,
            successTitle: String,
            successMessage: String,
            itemCard: RowRewardCardConfig
        ) = newIntent(context, successTitle, successMessage, listOf(itemCard))
    }

    @Suppress("DEPRECATION")
    @Composable
    override fun AnimatedView() {
        val animationResId = R.raw.celebration_reward_animation
        // compositionResult.value stays null until the raw resource has loaded, and
        // LottieAnimation draws nothing until then.
        val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId))
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1F),
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition = compositionResult.value,
                modifier = Modifier.fillMaxSize()
            )
            // Only the first three cards are drawn, each at half the width, and a null list draws
            // none. zIndex of 10 - index keeps earlier cards on top: index 0 gets 10 and index 2
            // gets 8.
            getItemCardList()?.take(3)?.let { list ->
                list.forEachIndexed { index, it ->
                    ItemCardView(
                        modifier = Modifier.fillMaxWidth(0.5f).applyCardOffset(index, list.size).zIndex((10f - index)),
                        2,
                        rowItemCardConfig = it
                    )
                }
            }
        }
    }

    /**
     * Spreads the stacked cards apart by dp offsets from the centre. With two cards, index 0 moves
     * to (50, 40) and index 1 to (-50, -50). With three, every x is shifted by -20, giving (30,
     * 40), (-70, -50) and (60, -20).
     */
    private fun Modifier.applyCardOffset(index: Int, size: Int): Modifier {
        // only one card, no need to transform the modifier
        if (size == 1) return this
        // with three cards, every card is shifted a bit to the left
        val firstCardLeftOffset = if (size == 3) -20 else 0
        val (x, y) = when (index) {
            0 -> firstCardLeftOffset + 50 to 40
            1 -> firstCardLeftOffset - 50 to -50
            2 -> firstCardLeftOffset + 80 to -20
            else -> 0 to 0
        }
        return offset(x.dp, y.dp)
    }

    @Composable
    @Suppress("DEPRECATION")
    override fun UpperButton() {
        val items = getItemCardList()
        // With no items or with several items nothing is rendered, because a single voucher id is
        // needed for the details screen.
        if (items != null && items.size == 1) {
            QuanolioButton(
                config = QuanolioButtonState.Enabled(
                    text = stringResource(id = R.string.view_your_voucher),
                    clickAction = { // A single item: open the details of its voucher
                        val firstItem = items.first()
                        val intent =
                            VoucherDetailsActivity.createIntent(
                                this@ActionRewardSuccessScreenActivity,
                                firstItem.id
                            )
                        startActivity(intent)
                        finish()
                    }
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Returns null when there are no extras or no list under the key. In previews it returns the
     * test list, so the screen renders without a real Intent.
     */
    @Composable
    private fun getItemCardList(): List<RowRewardCardConfig>? =
        if (LocalInspectionMode.current) {
            RowRewardCardConfig.getTestList()
        } else {
            intent.extras
                ?.run {
                    when {
                        // From Tiramisu on, the typed overload is used, and older versions fall
                        // back to the untyped call.
                        VERSION.SDK_INT >= VERSION_CODES.TIRAMISU ->
                            getParcelableArrayList(
                                ITEM_CARD_LIST_KEY,
                                RowRewardCardConfig::class.java
                            )

                        else -> getParcelableArrayList(ITEM_CARD_LIST_KEY)
                    }
                }
        }

    override fun title(): String {
        // The resource title is used only when the extras are null. A missing key gives an empty
        // title rather than the fallback.
        return intent.extras?.getString(SUCCESS_TITLE_KEY, "")
            ?: getString(R.string.title_success_screen)
    }

    override fun description(): String {
        // Returns an empty string both when there are no extras and when the key is missing.
        return intent.extras?.getString(SUCCESS_MESSAGE_KEY, "") ?: ""
    }

    /**
     * Preview with a fixed title and description.
     */
    @Composable
    @Preview
    private fun ActionRewardSuccessScreenPreview() {
        ScreenContent(
            title = "title",
            description = "description"
        )
    }
}
