/*
 * Draws a redemption confirmation screen in Jetpack Compose from a RedemptionContentState and
 * reports every user action as a RedemptionConfirmationEvent through onEvent.
 * RedemptionConfirmationView stacks four layers: a background image pushed behind by zIndex, a
 * scrolling column with the RedemptionContent card and the action buttons, an optional close
 * button, and the alert and image dialogs. Timer and roll values come in as providers that return
 * State. Reading them inside derivedStateOf or graphicsLayer limits what a tick has to redraw.
 * secondsToCounterText turns the signed timer count into the label on the card's bottom strip.
 */
package it.quanolio.shopping.ui.redemption

import android.annotation.SuppressLint
import android.text.format.DateUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import kotlin.math.abs

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.drawOverlay
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.common.DashedLine
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog
import it.quanolio.shopping.ui.composables.shape.ConcaveCornerRectangleShape
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.light
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.composables.theme.white

/**
 * Stateless: every visible change comes from a new state or new provider values, and hiding the
 * dialogs or buttons is up to whoever handles onEvent.
 */
@Composable
fun RedemptionConfirmationView(
    state: RedemptionContentState,
    timerStateProvider: () -> State<RedemptionTimerState>,
    rollStateProvider: () -> State<Double>,
    onEvent: (RedemptionConfirmationEvent) -> Unit = {},
) {
    // The full-screen code dialog needs the flag, a URL and a ratio, and the timer must still be
    // active. Because the timer value is read here during composition, each timer change also
    // recomposes this function.
    if (state.showImageCodeDialog && state.codeImageUrl != null && state.codeImageRatio != null && timerStateProvider.invoke().value.isActive) {
        ImageDialog(
            url = state.codeImageUrl,
            ratio = state.codeImageRatio,
            onEvent = onEvent,
        )
    }
    // The half-transparent white fill lets the background image show through dimmed.
    // reverseScrolling anchors the scroll at the end, so content taller than the screen opens with
    // the buttons in view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white.copy(alpha = 0.5f))
            .verticalScroll(rememberScrollState(), reverseScrolling = true)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Equal weights above and below the card split any spare height between them.
        Spacer(modifier = Modifier.weight(1f))
        RedemptionContent(
            state = state,
            timerStateProvider = timerStateProvider,
            rollStateProvider = rollStateProvider,
            onEvent = onEvent,
        )
        Spacer(modifier = Modifier.weight(1f))
        // Wallet mode swaps the animated action button for the wallet and done buttons.
        // RedemptionContent reacts to the same flag by shrinking its bottom strip to 8dp and
        // dropping its label.
        if (state.showWalletButton) {
            Spacer(Modifier.height(24.dp))
            WalletButton(
                onClick = {
                    onEvent(RedemptionConfirmationEvent.WalletButtonClicked)
                },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            LeftIconTextButton(
                clickAction = {
                    onEvent(RedemptionConfirmationEvent.DoneButtonClicked)
                },
                text = stringResource(id = R.string.done),
                iconRes = R.drawable.ic_done,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(24.dp))
        } else {
            // Animates the pick-up button in and out whenever showActionButton changes. The button
            // always uses the action colour and emits PickedUpRewardClicked.
            AnimatedVisibility(visible = state.showActionButton) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(Modifier.height(24.dp))
                    QuanolioButton(
                        config = QuanolioButtonState.Enabled(
                            text = state.actionButtonText,
                            backgroundBrush = SolidColor(mallColors.action),
                            textColor = white,
                            clickAction = {
                                onEvent(RedemptionConfirmationEvent.PickedUpRewardClicked)
                            },
                        ),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
    // Composed after the column so it draws on top of it. Modifier.align overrides the Box's
    // TopStart alignment, which places the button at the top end, 22dp from the edges.
    if (state.showCloseButton) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(22.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            CloseButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = { onEvent(RedemptionConfirmationEvent.CloseClicked) })
        }
    }
    // Composed late but given zIndex(-5f), so it draws behind its siblings in this scope. The same
    // imageUrl is shown with a 0.3-alpha white overlay at a fixed 0.4 ratio.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(-5f),
        contentAlignment = Alignment.TopStart,
    ) {
        ErrorHandlingImageComposable(
            url = state.imageUrl,
            modifier = Modifier
                .drawOverlay(
                    color = Color.White.copy(alpha = 0.3f),
                )
                .fillMaxSize(),
            ratio = 0.4f,
            rounded = true,
        )
    }
    // Always composed; whether anything appears depends on dialogState (the preview passes
    // Dismissed). The first callback argument is ignored and only the pressed button type is
    // forwarded.
    StatefulAlertDialog(
        dialogState = state.dialogState,
        action = { _, dialogButtonType ->
            onEvent(
                RedemptionConfirmationEvent.DialogButtonClicked(
                    dialogButtonType = dialogButtonType,
                )
            )
        },
    )
}

/**
 * Builds the card from top to bottom: the reward image, a white body with the title, message and
 * code, and a coloured bottom strip that shows either the reward label or the countdown. When
 * isActive is false, the image and body get the default overlay.
 */
@Composable
private fun RedemptionContent(
    modifier: Modifier = Modifier,
    state: RedemptionContentState,
    timerStateProvider: () -> State<RedemptionTimerState>,
    rollStateProvider: () -> State<Double>,
    onEvent: (RedemptionConfirmationEvent) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both clips apply in turn, so the image is cut by the rounded top corners and by the
        // ConcaveCornerRectangleShape bottom corners. The height comes from imageRatio.
        ErrorHandlingImageComposable(
            url = state.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .clip(ConcaveCornerRectangleShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                .drawOverlay(
                    enabled = !state.isActive,
                ),
            ratio = state.imageRatio,
        )
        Column(
            modifier = Modifier
                .clip(ConcaveCornerRectangleShape(16.dp, 16.dp))
                .background(Color.White)
                .fillMaxWidth()
                .wrapContentHeight()
                .drawOverlay(
                    enabled = !state.isActive,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Dashed separator along the top edge of the body, just under the image.
            DashedLine(
                intervals = 6.dp,
                phase = 2.dp,
                color = light,
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .padding(horizontal = 20.dp),
                text = state.title,
                color = black,
                fontSize = 20.sp,
                fontWeight = FontWeight.W700,
                overflow = TextOverflow.Ellipsis,
            )
            // Optional message shown under the title only when non-null, with 8dp above and 16dp
            // below.
            if (state.switchPaySuccessMessage != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = state.switchPaySuccessMessage,
                    color = black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // A text code wins over a code image. When both are set, as in the preview, only the
            // text and its copy button appear. The clipboard is read from the composition local
            // here because the click lambda cannot read it.
            if (state.code != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = state.code,
                    color = black,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.W700,
                    overflow = TextOverflow.Ellipsis,
                )
                val clipboard = LocalClipboardManager.current
                LeftIconTextButton(
                    clickAction = { clipboard.setText(AnnotatedString(state.code)) },
                    text = stringResource(id = R.string.copy),
                    iconRes = R.drawable.ic_copy,
                )
                Spacer(modifier = Modifier.height(16.dp))
            } else if (state.codeImageUrl != null) {
                ErrorHandlingImageComposable(
                    url = state.codeImageUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onEvent(RedemptionConfirmationEvent.ShowImageDialogClicked)
                        },
                    ratio = state.codeImageRatio ?: 30f / 16f,
                )
            } else {
                // With neither code nor code image, a 16dp gap keeps the body from ending right at
                // the title's padding.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // Defaults used when showTimer is false; the timer branch swaps the label for the
        // countdown and greys the strip once the timer is no longer active.
        var buttonText: String = stringResource(id = R.string.get_reward)
        var buttonColor: Color = mallColors.action
        if (state.showTimer) {
            val timerState = timerStateProvider.invoke()
            // The timerState captured on the first composition is remembered, and the derived text
            // only notifies readers when the formatted string changes. For example, 75 seconds
            // gives "01:15".
            val timerText by remember {
                derivedStateOf {
                    secondsToCounterText(timerState.value.timerSecondsCount)
                }
            }
            buttonText = timerText
            if (!timerState.value.isActive) {
                buttonColor = medium
            }
        }
        // Read only inside graphicsLayer below, so changes to the roll value move the shine in the
        // layer phase instead of recomposing this card.
        val rollState = remember {
            derivedStateOf { rollStateProvider.invoke().value }
        }
        // Wallet mode turns the strip into a thin 8dp bar with no text. Otherwise it is a 56dp
        // button-like strip. The clip also keeps the shifted shine inside these bounds.
        BoxWithConstraints(
            modifier = Modifier
                .clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
                .background(buttonColor)
                .fillMaxWidth()
                .height(if (state.showWalletButton) 8.dp else 56.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Shine effect sliding across the button by the roll fraction of its width
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .graphicsLayer {
                        // The shift is the roll fraction of the strip width in pixels. On a 300px
                        // strip, roll 0.5 moves the gradient 150px right, 0 leaves it covering the
                        // strip, and 1 pushes it fully past the right edge.
                        translationX = (rollState.value * maxWidth.roundToPx()).toFloat()
                    }
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color.Transparent,
                                Color.White.copy(alpha = 0.45f),
                                Color.Transparent,
                            )
                        )
                    ),
            )
            // The label is skipped in wallet mode because the 8dp strip is too short for 20sp
            // text.
            if (!state.showWalletButton) {
                Text(
                    text = buttonText,
                    color = white,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * usePlatformDefaultWidth = false lets the image span the full screen width at the given ratio.
 * Dismissing only emits HideImageDialogClicked, so the dialog stays until the caller clears
 * showImageCodeDialog.
 */
@Composable
fun ImageDialog(
    url: String,
    ratio: Float,
    onEvent: (RedemptionConfirmationEvent) -> Unit = {},
) {
    Dialog(
        onDismissRequest = { onEvent(RedemptionConfirmationEvent.HideImageDialogClicked) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        ErrorHandlingImageComposable(
            url = url,
            modifier = Modifier.fillMaxWidth(),
            ratio = ratio,
        )
    }
}

/**
 * Formats the absolute value with DateUtils.formatElapsedTime and puts the minus sign back for
 * negative counts. So -75 gives "-01:15", 0 gives "00:00", and 3700 gives "1:01:40", since counts
 * of an hour or more gain an hour field.
 */
@SuppressLint("DefaultLocale")
private fun secondsToCounterText(seconds: Int): String {
    val text = DateUtils.formatElapsedTime(abs(seconds).toLong())
    return if (seconds >= 0) {
        text
    } else {
        "-$text"
    }
}

/**
 * Preview with the timer off, the roll fixed at 0, and both a text code and a code image. Only the
 * text code and copy button render, and the strip reads the get_reward string in the action
 * colour.
 */
@Composable
@Preview
private fun RedemptionActivityPreview() {
    val state = RedemptionContentState(
        id = 123,
        isActive = true,
        showActionButton = true,
        actionButtonText = "Button",
        showCloseButton = false,
        showTimer = false,
        title = "Merchandise cats",
        imageUrl = "https://upload.wikimedia.org/wikipedia/commons/7/7d/150gizmocat.jpg",
        imageRatio = 1.5f,
        code = "1Q34RT",
        codeImageUrl = "https://upload.wikimedia.org/wikipedia/commons/thumb/2/26/Barcode_EAN8.svg/640px-Barcode_EAN8.svg.png",
        codeImageRatio = 1.6710182f,
        dialogState = Dismissed,
    )
    RedemptionConfirmationView(
        state = state,
        timerStateProvider = {
            object : State<RedemptionTimerState> {
                /**
                 * Anonymous State objects that return constant values stand in for the live timer
                 * and roll providers the screen expects.
                 */
                override val value: RedemptionTimerState
                    get() = RedemptionTimerState(isActive = true, timerSecondsCount = 60)
            }
        },
        rollStateProvider = {
            object : State<Double> {
                override val value: Double
                    get() = 0.0
            }
        },
    )
}
