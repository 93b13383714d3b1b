/*
 * Draws a bottom navigation bar from a list of NavItems and can add a round loyalty button over
 * its centre, with a repeating pulse ring behind it. BottomNavigationBar keeps the selected id and
 * a "loyalty clicked" flag in remembered state. Item taps go to onItemSelected, and a loyalty tap
 * sets the flag that removes the pulse. PulseAnimation runs two infinite animations with the same
 * timing, one for ring radius and one for alpha, and draws the ring on a Canvas. The preview shows
 * four items with the loyalty button and no pulse.
 */
package it.quanolio.shopping.ui.composables.bottom

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.composables.theme.white

/**
 * Stacks the bar, the optional loyalty button and the optional pulse in one Box. Selection is
 * driven by selectedId from the caller, and the local copy only bridges the time between a tap and
 * the caller's next recomposition.
 */
@Composable
fun BottomNavigationBar(
    items: List<NavItems>,
    selectedId: Int,
    onItemSelected: (Int) -> Unit = { },
    showLoyalty: Boolean = false,
    onLoyaltyClick: () -> Unit = {
    },
    showPulse: Boolean,
) {
    // Seeded once from selectedId, then overwritten with selectedId on every recomposition. The
    // caller's value therefore always wins, and a tap is only shown locally until the parent
    // passes a new id.
    val selectedItemId = remember { mutableIntStateOf(selectedId) }
    // Once set to true it is never reset inside this composable, so the pulse stays hidden for as
    // long as this composition lives.
    val isClick = remember { mutableStateOf(false) }
    selectedItemId.intValue = selectedId

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Aligned to the bottom of the Box so the loyalty circle and pulse can be laid over it.
        BottomAppBar(
            modifier = Modifier
                .align(Alignment.BottomStart),
            backgroundColor = white,
            cutoutShape = CircleShape,
            elevation = 22.dp,
        ) {
            // The index is needed only to decide where the spacer for the loyalty button goes.
            items.forEachIndexed { index, navItem ->
                val selected = navItem.id == selectedItemId.value

                BottomNavigationItem(
                    selected = selected,
                    onClick = {
                        if (navItem.id != selectedItemId.value) {
                            // Tapping the already selected item does nothing. Otherwise the caller
                            // is told first, then the local id changes so the highlight moves at
                            // once.
                            onItemSelected(navItem.id)
                            selectedItemId.value = navItem.id
                        }
                    },
                    icon = {
                        Icon(
                            painterResource(navItem.drawableRes),
                            contentDescription = stringResource(navItem.labelRes),
                        )
                    },
                    enabled = true,
                    label = {
                        BoxWithConstraints {
                            // The label is given 50dp more than the item's max width and wraps
                            // unbounded, so it is centred and can spill about 25dp past each side
                            // without wrapping or ellipsis. For example, an 80dp-wide item gets a
                            // 130dp label.
                            Text(
                                stringResource(navItem.labelRes),
                                modifier =
                                    Modifier
                                        .wrapContentWidth(unbounded = true)
                                        .requiredWidth(maxWidth + 50.dp),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Visible,
                                softWrap = false,
                                maxLines = 1,
                            )
                        }

                    },
                    alwaysShowLabel = true,
                    selectedContentColor = mallColors.state,
                    unselectedContentColor = medium,
                )
                // Leaves room in the middle of the bar for the loyalty button
                if (showLoyalty && index == items.size / 2 - 1) {
                    // The spacer goes after item index size/2 - 1. With 4 items that is index 1,
                    // leaving 2 items on each side. With 5 items it is also index 1, leaving 2
                    // items on the left and 3 on the right. With 1 item the index is -1 and no
                    // spacer is added.
                    Box(modifier = Modifier.width(30.dp))
                }
            }
        }
        if (showLoyalty) {
            // A 62dp white circle lifted 25dp off the bottom, so it sits over the top edge of the
            // bar.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 25.dp)
                        .size(62.dp)
                        .clip(CircleShape)
                        .background(white),
            ) {
                // Read here because stringResource is composable and cannot be called inside the
                // semantics lambda.
                val loyaltyFab = stringResource(R.string.loyalty_fab)
                // Elevation is zero both at rest and when pressed, so the white circle around it
                // stays flat. The test tag and content description are how tests and accessibility
                // find this button.
                FloatingActionButton(
                    onClick = {
                        isClick.value = true
                        onLoyaltyClick()
                    },
                    modifier =
                        Modifier
                            .align(Alignment.Center)
                            .padding(3.dp)
                            .testTag("LOYALTY_BUTTON")
                            .semantics {
                                contentDescription = loyaltyFab
                            },
                    backgroundColor = white,
                    elevation =
                        FloatingActionButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                ) {
                    // The ring image is drawn first, with the loyaltyButton brush as its
                    // background.
                    Image(
                        painter = painterResource(R.drawable.ic_loyalty_ring),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .background(mallColors.loyaltyButton)
                                .align(Alignment.Center),
                    )
                    // Drawn on top of the ring. Color.Unspecified disables tinting, so the vector
                    // keeps its own colours.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_loyalty),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }
        }
        // The pulse stops once the loyalty button has been clicked
        if (showPulse && !isClick.value) {
            // Here radius is not the ring size: it sets how far above the bottom edge the ring's
            // centre sits. Both timings are in milliseconds.
            PulseAnimation(
                radius = 56.dp,
                animationDuration = 1_500,
                animationDelay = 4_000,
            )
        }
    }
}

/**
 * Animates a growing, fading ring whose centre is radius above the bottom of the drawing area and
 * horizontally centred.
 */
@Composable
fun PulseAnimation(
    radius: Dp,
    animationDuration: Int,
    animationDelay: Int,
) {
    val infiniteTransition = rememberInfiniteTransition("InfiniteTransition")
    // Radii and the stroke width below are raw pixels, not dp, so the ring's on-screen size
    // changes with screen density.
    val startRadius = 65f
    val endRadius = 250f
    // Radius eases from 65 to 250 over animationDuration, then jumps back and repeats. The
    // StartOffset delay applies only to the first cycle. With 1500 and 4000, the ring first
    // appears after 4s and then restarts every 1.5s.
    val circleRadius by infiniteTransition.animateFloat(
        initialValue = startRadius,
        targetValue = endRadius,
        animationSpec =
            infiniteRepeatable(
                animation =
                    tween(
                        durationMillis = animationDuration,
                        easing = FastOutLinearInEasing,
                    ),
                repeatMode = RepeatMode.Restart,
                initialStartOffset =
                    StartOffset(
                        animationDelay,
                        StartOffsetType.Delay,
                    ),
            ),
        label = "circleRadius",
    )
    val startAlpha = 0.7f
    val endAlpha = 0f

    // Alpha fades linearly from 0.7 to 0 with the same duration and delay as the radius. The ring
    // therefore vanishes just as it reaches its largest size, and both values restart together.
    val circleAlpha by infiniteTransition.animateFloat(
        initialValue = startAlpha,
        targetValue = endAlpha,
        animationSpec =
            infiniteRepeatable(
                animation =
                    tween(
                        durationMillis = animationDuration,
                        easing = LinearEasing,
                    ),
                repeatMode = RepeatMode.Restart,
                initialStartOffset =
                    StartOffset(
                        animationDelay,
                        StartOffsetType.Delay,
                    ),
            ),
        label = "circleAlpha",
    )

    Box(modifier = Modifier.fillMaxSize()) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The centre's y is the canvas height minus radius in pixels. For example, 56dp at
            // density 2 puts it 112px above the bottom. The ring is a 20px stroke, not a filled
            // disc.
            drawCircle(
                brush = mallColors.loyaltyButton,
                radius = circleRadius,
                center = Offset(size.width / 2, size.height - radius.toPx()),
                alpha = circleAlpha,
                style =
                    Stroke(
                        20f,
                    ),
            )
        }
    }
}

@Preview
@Composable
fun BottomNavigationBarPreview() {
    // Four items put the loyalty spacer after the second item, so the button sits between two
    // items on each side.
    BottomNavigationBar(
        items = listOf(NavItems.HOME, NavItems.SHOPS, NavItems.REWARDS, NavItems.MORE),
        selectedId = NavItems.HOME.id,
        showLoyalty = true,
        showPulse = false, // Change to `true` to see the animation
    )
}
