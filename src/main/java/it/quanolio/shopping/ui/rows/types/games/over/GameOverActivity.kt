/*
 * Shows the end-of-game success screen, driven entirely by a Parcelable GameOverState carried in
 * the launching intent. The base screen's hooks read that state each time they run. AnimatedView
 * picks a Lottie animation and overlays a reward card or a score. UpperButton offers either
 * opening the reward or playing again, and title and description come straight from the state.
 * Opening the reward starts voucher details and finishes this screen, playing again only finishes
 * it, and closing goes to MainActivity.
 */
package it.quanolio.shopping.ui.rows.types.games.over

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.core.content.IntentCompat

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.celebration.BaseSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.theme.fugazOneFont
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.vouchers.details.VoucherDetailsActivity
import it.quanolio.shopping.util.events.model.Events

internal class GameOverActivity : BaseSuccessScreenActivity() {

    // Read from the launching intent on every access
    private val gameOverState: GameOverState
        get() = IntentCompat.getParcelableExtra(
            intent,
            GAME_OVER_STATE,
            GameOverState::class.java
        )!!

    @Composable
    override fun AnimatedView() {
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                when {
                    // Checked in order: with no score and no reward card the trophy plays;
                    // otherwise, when confetti is true, the celebration plays; otherwise the
                    // yellow star plays. For example, score "120", no card and confetti false give
                    // the star.
                    gameOverState.score == null && gameOverState.rewardCard == null -> R.raw.trophy_celebration_lottie

                    gameOverState.confetti -> R.raw.celebration_celebration_lottie
                    else -> R.raw.yellow_star_celebration_lottie
                }
            )
        )
        // A square box as wide as its parent, so the animation and its overlay share one centred
        // area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 1F),
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition,
                modifier = Modifier.fillMaxSize()
            )
            // A reward card takes precedence over the score. The score text shows only when there
            // is no card, and with neither set only the animation appears.
            gameOverState.rewardCard?.let { card ->
                ItemCardView(
                    modifier = Modifier.fillMaxWidth(fraction = 0.5F),
                    2,
                    rowItemCardConfig = card,
                )
            } ?: run {
                gameOverState.score?.let { score ->
                    Text(
                        text = score,
                        color = mallColors.action,
                        fontSize = 48.sp,
                        fontFamily = fugazOneFont,
                        fontWeight = FontWeight.W400,
                    )
                }
            }
        }
    }

    @Composable
    override fun UpperButton() {
        // A reward takes precedence over playAgain; with neither, no upper button is drawn.
        when {
            gameOverState.rewardCard != null -> {
                OpenRewardButton()
            }

            gameOverState.playAgain -> {
                PlayAgainButton()
            }

            else -> {}
        }
    }

    @Composable
    private fun PlayAgainButton() {
        QuanolioButton(
            modifier = Modifier
                .fillMaxWidth(),
            config = QuanolioButtonState.Enabled(
                text = stringResource(id = R.string.play_again),
                clickAction = {
                    val gameId = gameOverState.gameId
                    val gameName = gameOverState.gameName
                    if (gameId != null && gameName != null) {
                        // The click is logged only when both gameId and gameName are present; the
                        // screen finishes either way.
                        Events.logClickedPlayAgain(gameId, gameName)
                    }
                    finish()
                },
            ),
        )
    }

    @Composable
    private fun OpenRewardButton() {
        // Draws nothing when rewardCard is null, though UpperButton calls this only when it is
        // set. Finishing after starting voucher details keeps this screen off the back stack.
        gameOverState.rewardCard?.let { rewardCard ->
            QuanolioButton(
                modifier = Modifier
                    .fillMaxWidth(),
                config = QuanolioButtonState.Enabled(
                    text = stringResource(id = R.string.open),
                    clickAction = {
                        startActivity(
                            VoucherDetailsActivity.createIntent(
                                context = this,
                                objectId = rewardCard.id
                            )
                        )
                        finish()
                    },
                )
            )
        }
    }

    @Composable
    @Preview
    private fun GameOverPreview() {
        ScreenContent(title = "title", description = "description")
    }


    override fun title(): String {
        return gameOverState.title
    }

    override fun description(): String {
        return gameOverState.message
    }

    /**
     * Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. If a MainActivity is already in the task,
     * the activities above it, this screen among them, are cleared.
     */
    override fun getCloseAction(): () -> Unit = {
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        )
    }

    companion object {
        private const val GAME_OVER_STATE = "game_over_state"

        /**
         * Launch through this builder so the GAME_OVER_STATE extra is set. Without it, every read
         * of gameOverState fails its non-null assertion.
         */
        fun newIntent(
            context: Context,
            gameOverState: GameOverState
        ) = Intent(context, GameOverActivity::class.java).apply {
            putExtra(GAME_OVER_STATE, gameOverState)
        }
    }
}
