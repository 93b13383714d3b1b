/*
 * Draws a pill-shaped track whose knob the user drags horizontally from the left edge to the right
 * edge to trigger an action once. The track width is measured at layout time and becomes the far
 * anchor of a Material swipeable state; progress along the drag fades out the idle label and
 * widens a coloured fill behind the knob. When the state settles on the far anchor, a derived flag
 * switches colours and labels, fires the callback through a launched effect, and adds a modifier
 * that swallows further pointer input so the slider stays completed.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package it.quanolio.shopping.ui.composables.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ActionSlider(
    noSwipeConfig: SwipeStateConfig,
    fullSwipeConfig: SwipeStateConfig,
    size: Dp = 60.dp,
    fullSwipeAction: () -> Unit
) {
    val density = LocalDensity.current
    // Knob size in pixels, needed because swipe anchors and offsets are in pixels rather than dp.
    val sizePx = remember(density) { with(density) { size.toPx() } }

    val swipeableState = rememberSwipeableState(SwipeAnchors.NoSwipe)
    // Holds the drag distance in pixels (track width minus knob width); until the first layout
    // pass reports a size it equals the knob width.
    var width by remember { mutableStateOf(sizePx) }
    // Rebuilt on each recomposition, so the far anchor follows the measured width once it arrives.
    val anchors = mapOf(0f to SwipeAnchors.NoSwipe, width to SwipeAnchors.FullSwipe)

    // Derived so readers recompose only when the settled value crosses between the two anchors,
    // not on every offset change.
    val swipeComplete by remember {
        derivedStateOf { swipeableState.currentValue == SwipeAnchors.FullSwipe }
    }

    // Keyed on the flag, so the action runs once each time the flag turns true and never when it
    // turns false.
    LaunchedEffect(swipeComplete) {
        if (swipeComplete) fullSwipeAction()
    }

    // A threshold of 1f means the knob must reach the far anchor to settle there, and the very
    // high velocity threshold keeps ordinary flings from completing the swipe.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CircleShape)
            .background(Color.LightGray)
            .onGloballyPositioned { coordinates -> width = coordinates.size.width - sizePx }
            .swipeable(
                state = swipeableState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FractionalThreshold(1f) },
                velocityThreshold = 10000.dp
            )
            .blockGesturesIf(swipeComplete),
        contentAlignment = Alignment.TopStart
    ) {
        // Alpha is 1 - 2 * fraction, floored at 0: at fraction 0.25 the label is half visible and
        // from 0.5 on it is hidden.
        Text(
            noSwipeConfig.text,
            color =
                if (swipeableState.offset.value > 0)
                    noSwipeConfig.textColor.copy(
                        alpha = (1 - swipeableState.progress.fraction * 2)
                            .coerceAtLeast(0f)
                    )
                else noSwipeConfig.textColor.copy(alpha = 1f),
            fontSize = noSwipeConfig.textSize,
            modifier = Modifier.align(Alignment.Center)
        )

        // Fill width is offset plus knob width, clamped to the track; e.g. knob 150px, track
        // 450px, offset 100px gives a 250px fill with the knob at its right end.
        Box(
            modifier = Modifier
                .width(
                    with(density) {
                        (swipeableState.offset.value + sizePx)
                            .coerceIn(sizePx, width + sizePx)
                            .toDp()
                    }
                )
                .clip(CircleShape)
                .background(
                    if (swipeComplete) fullSwipeConfig.actionColor
                    else noSwipeConfig.actionColor
                ),
            contentAlignment = Alignment.CenterEnd
        ) {
            Box(
                modifier = Modifier.size(size),
                contentAlignment = Alignment.Center
            ) {
                AnimatedVisibility(
                    visible = !swipeComplete,
                    modifier = Modifier.align(Alignment.Center),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                }
            }
        }
        // Replaces the idle label, whose alpha is already 0 at the far anchor, with the completed
        // text.
        AnimatedVisibility(
            visible = swipeComplete,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(
                fullSwipeConfig.text,
                color = fullSwipeConfig.textColor,
                fontSize = fullSwipeConfig.textSize
            )
        }
    }

}

@Preview
@Composable
private fun ActionSliderPreview() {
    // Only text is passed, so every other style value comes from the defaults of SwipeStateConfig.
    ActionSlider(
        noSwipeConfig = SwipeStateConfig(
            text = "Redeem"
        ),
        fullSwipeConfig = SwipeStateConfig(
            text = "Redeemed"
        ),
        size = 60.dp,
        fullSwipeAction = {}
    )
}

// Consumes every pointer event on the initial pass while [block] is true.
private fun Modifier.blockGesturesIf(block: Boolean = true) =
    if (block) {
        // Keyed on Unit, so one reader coroutine lives for as long as this modifier stays in the
        // chain, that is, while the caller keeps passing true.
        pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consumeAllChanges() }
                }
            }
        }
    } else {
        // Returning the receiver unchanged leaves the modifier chain untouched while not blocking.
        this
    }
