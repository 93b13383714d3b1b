/*
 * Draws a square, tappable card for a check-in action from an ActionTriggerItemState: title,
 * outcome and progress text, an optional info button, and a check-mark overlay once the action is
 * completed. ActionTriggerCard computes the shared elevation, the press-driven scale and the
 * completion alpha, then chooses a layout by OS version. CardWithCircleButton lays a circular info
 * button over the bottom-left corner of the main button, while CardWithSquareButton stacks a text
 * info button under it. Both layouts draw their text through ContentBox. Main and info buttons
 * share one MutableInteractionSource, so pressing either one shrinks the whole card.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables

import android.os.Build
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.composables.theme.white
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState

/**
 * Fraction of the card's width and height used for the circular info button. For example, a 120dp
 * card gets a circle of about 37dp (120 × 0.3085 = 37.02).
 */
private const val CIRCLE_INFO_BUTTON_HEIGHT_RATIO = 0.3085f

@Composable
fun ActionTriggerCard(
    size: Dp,
    cardState: ActionTriggerItemState,
    buttonClickAction: () -> Unit,
    infoClickAction: () -> Unit,
) {
    // Elevation drops from 2dp to 1dp while pressed or disabled. Completed cards are disabled, so
    // they sit flatter.
    val buttonElevation = ButtonDefaults.elevation(
        defaultElevation = 2.dp,
        pressedElevation = 1.dp,
        disabledElevation = 1.dp
    )

    // remember keeps the same source across recompositions; a new one would lose the pressed state
    // mid-gesture. Both buttons of the chosen layout get this source, so a press on either one
    // sets isPressed and lowers both buttons' elevation.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The card is drawn 2% smaller while pressed; for example, a 120dp card draws at 117.6dp.
    // Scaling goes through graphicsLayer, so the layout size and neighbouring items do not move.
    val scale =
        if (isPressed) {
            0.98f
        } else {
            1f
        }

    // Completed cards dim their text and info content to ContentAlpha.disabled. The check-mark
    // overlay is tinted without this alpha, so it stays fully opaque.
    val contentAlpha =
        if (cardState.isCompleted) {
            ContentAlpha.disabled
        } else {
            1f
        }

    // Android 10 and newer get the circular info button, older versions a stacked square layout
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        CardWithCircleButton(
            size = size,
            scale = scale,
            buttonClickAction = buttonClickAction,
            infoClickAction = infoClickAction,
            buttonElevation = buttonElevation,
            state = cardState,
            interactionSource = interactionSource,
            contentAlpha = contentAlpha
        )
    } else {
        CardWithSquareButton(
            size = size,
            scale = scale,
            buttonClickAction = buttonClickAction,
            infoClickAction = infoClickAction,
            buttonElevation = buttonElevation,
            state = cardState,
            interactionSource = interactionSource,
            contentAlpha = contentAlpha
        )
    }
}

@Composable
private fun CardWithCircleButton(
    size: Dp,
    scale: Float,
    buttonClickAction: () -> Unit,
    infoClickAction: () -> Unit,
    buttonElevation: ButtonElevation,
    state: ActionTriggerItemState,
    interactionSource: MutableInteractionSource,
    contentAlpha: Float
) {
    // BottomStart alignment places children that have no alignment of their own at the
    // bottom-left. This is what puts the circular info button in that corner over the main button.
    Box(
        modifier = Modifier
            .size(size)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            },
        contentAlignment = Alignment.BottomStart
    ) {

        // The main button fills the card. It switches to ActionTriggerConcaveShape only when the
        // info button is drawn over it; otherwise its corners are rounded by 5 percent. It is
        // disabled once completed, and disabledBackgroundColor keeps it white instead of the
        // default disabled tint.
        Button(
            onClick = buttonClickAction,
            modifier = Modifier
                .fillMaxSize(),
            enabled = !state.isCompleted,
            interactionSource = interactionSource,
            elevation = buttonElevation,
            shape = if (state.showInfoButton) ActionTriggerConcaveShape else RoundedCornerShape(5),
            border = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = white,
                contentColor = medium,
                disabledBackgroundColor = white
            ),
            contentPadding = PaddingValues(8.dp, 16.dp)
        ) {
            // With the info button shown, the title and outcome column is limited to the top 65%
            // of the content area. The lower part is then left for the circle, which takes about
            // 31% of the card's height at the bottom-left.
            ContentBox(
                alpha = contentAlpha,
                state = state,
                fillMaxHeightRatio =
                if (state.showInfoButton) {
                    0.650f
                } else {
                    1f
                }
            )
        }
        if (state.showInfoButton) {
            // fillMaxSize with a fraction sets both width and height to 30.85% of the Box, giving
            // square bounds that CircleShape clips to a circle. It is declared after the main
            // button, so it draws on top of it.
            Button(
                onClick = infoClickAction,
                modifier = Modifier
                    .fillMaxSize(CIRCLE_INFO_BUTTON_HEIGHT_RATIO),
                enabled = !state.isCompleted,
                interactionSource = interactionSource,
                elevation = buttonElevation,
                shape = CircleShape,
                border = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = white,
                    contentColor = medium,
                    disabledBackgroundColor = white
                ),
                contentPadding = PaddingValues(8.dp)
            ) {
                // The icon's alpha follows contentAlpha, so it dims together with the card text
                // when the action is completed.
                Icon(
                    painterResource(R.drawable.ic_mall_info),
                    contentDescription = stringResource(R.string.more_info_description),
                    Modifier.fillMaxSize(),
                    tint = mallColors.action.copy(alpha = contentAlpha)
                )
            }
        }

        // The check mark comes last and has a large zIndex, so it draws above both buttons and
        // their elevation. It is centred over the whole card.
        if (state.isCompleted) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(999f),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.ic_mall_check),
                    contentDescription = stringResource(R.string.check_in_completed_description),
                    Modifier.size(42.dp),
                    tint = mallColors.action
                )
            }
        }
    }
}

@Composable
private fun CardWithSquareButton(
    size: Dp,
    scale: Float,
    buttonClickAction: () -> Unit,
    infoClickAction: () -> Unit,
    buttonElevation: ButtonElevation,
    state: ActionTriggerItemState,
    interactionSource: MutableInteractionSource,
    contentAlpha: Float
) {
    // The Box is TopStart-aligned, so the Column starts at the top-left of the fixed-size card.
    Box(
        modifier = Modifier
            .size(size)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Because the main button has weight(1f), it takes whatever height is left after the
        // spacer and info button. When there is no info row, it takes the full card height.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Corners here are a fixed 5dp, not the percentage used in the circle layout, and the
            // shape is never concave.
            Button(
                onClick = buttonClickAction,
                modifier = Modifier
                    .weight(1f),
                enabled = !state.isCompleted,
                interactionSource = interactionSource,
                elevation = buttonElevation,
                shape = RoundedCornerShape(5.dp),
                border = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = white,
                    contentColor = medium,
                    disabledBackgroundColor = white
                ),
                contentPadding = PaddingValues(8.dp, 8.dp),
            ) {
                // The ratio is always 1f here because the info button sits below the main button,
                // not over it.
                ContentBox(
                    alpha = contentAlpha,
                    state = state,
                    fillMaxHeightRatio = 1f,
                )
            }

            // The info button is shown only when requested and the action is not completed. A
            // completed card therefore gives its whole height to the main button under the check
            // mark.
            if (state.showInfoButton) {
                if (!state.isCompleted) {
                    // The gap is 3% of the Column's available height; for example, 3.6dp on a
                    // 120dp card.
                    Spacer(modifier = Modifier.fillMaxHeight(0.03f))
                    Button(
                        onClick = infoClickAction,
                        enabled = !state.isCompleted,
                        interactionSource = interactionSource,
                        elevation = buttonElevation,
                        shape = RoundedCornerShape(5.dp),
                        border = null,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = white,
                            contentColor = medium,
                            disabledBackgroundColor = white
                        )
                    ) {
                        // Bold text takes the place of the icon used in the circle layout. It is
                        // centred across the button's width.
                        Text(
                            text = stringResource(id = R.string.more_info_description),
                            color = mallColors.action.copy(alpha = contentAlpha),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W700,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }

        // This is the same opaque check-mark overlay as in the circle layout, drawn above the
        // stacked buttons.
        if (state.isCompleted) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(999f),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.ic_mall_check),
                    contentDescription = stringResource(R.string.check_in_completed_description),
                    Modifier.size(42.dp),
                    tint = mallColors.action
                )
            }
        }
    }
}

/**
 * Puts the title and outcome in a top-left column and pins the progress text to the bottom-right
 * of the full button content area. The caller's fillMaxHeightRatio limits only the column.
 */
@Composable
private fun ContentBox(
    alpha: Float,
    state: ActionTriggerItemState,
    fillMaxHeightRatio: Float
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // alpha is applied as a modifier to the whole column. The progress text below is outside
        // the column, so it takes alpha through its colour instead.
        Column(
            modifier = Modifier
                .alpha(alpha)
                .fillMaxHeight(fillMaxHeightRatio)
                .align(alignment = Alignment.TopStart),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When the info button is shown, the title is limited to three lines with an ellipsis,
            // because the column has only 65% of the height. Otherwise the title has no line limit
            // and is bounded only by the space available.
            Text(
                text = state.titleText,
                color = black,
                fontSize = 13.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines =
                if (state.showInfoButton) {
                    3
                } else {
                    Integer.MAX_VALUE
                }
            )
            // The outcome is always a single line, cut with an ellipsis if it is too long.
            Text(
                text = state.outcomeText,
                color = black,
                fontSize = 14.sp,
                fontWeight = FontWeight.W700,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // The progress text is aligned to BottomEnd of the full-size Box, outside the
        // height-limited column. In the circle layout this keeps it on the opposite corner from
        // the info button.
        Text(
            text = state.progressText, modifier = Modifier
                .align(Alignment.BottomEnd),
            color = medium.copy(alpha = alpha),
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            letterSpacing = 0.5.sp
        )
    }
}
