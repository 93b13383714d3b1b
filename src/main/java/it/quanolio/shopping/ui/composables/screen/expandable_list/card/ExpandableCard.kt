/*
 * Draws a full-width card with a leading tinted icon, a title, an optional subtitle, a trailing
 * arrow and, when expanded, caller-supplied content below. The caller owns the expansion state:
 * the card only reads `expanded`, and taps on the card or on the arrow both call `clickAction`,
 * which must flip that state for anything to change. When `expanded` changes, the arrow rotation
 * animates, and `animateContentSize` smooths the height change as the content appears or
 * disappears.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.medium

/**
 * Serves as the width of both the leading icon box and the trailing arrow button, and as the start
 * inset of the expanded content, so that content lines up under the title.
 */
private val iconBoxWidth = 72.dp
/**
 * End inset for the expanded content, which keeps it clear of the arrow column on the right.
 */
private val iconButtonBoxWidth = 64.dp

@Composable
fun ExpandableCard(
    titleText: String,
    subtitleText: String = "",
    @DrawableRes icon: Int,
    titleFontSize: TextUnit = ExpandableCardDefaults.defaultTitleFontSize,
    titleFontWeight: FontWeight = ExpandableCardDefaults.defaultTitleFontWeight,
    subtitleFontSize: TextUnit = ExpandableCardDefaults.defaultSubtitleFontSize,
    subtitleFontWeight: FontWeight = ExpandableCardDefaults.defaultSubtitleFontWeight,
    @ColorRes iconTint: Int = ExpandableCardDefaults.defaultIconTintColor,
    clickAction: () -> Unit,
    expanded: Boolean,
    content: @Composable (() -> Unit)? = null
) {
    // Target is 0 degrees when expanded and 180 when collapsed, so collapsing animates the arrow
    // from 0 to 180. The rotate modifier below reads `.value`, so each animation frame recomposes
    // the arrow.
    val iconRotationDeg = animateFloatAsState(
        targetValue = if (expanded) 0F else 180F
    )

    // The 300 ms tween animates every size change of the card, including the content block being
    // added or removed. `clickable` makes the whole card surface a tap target for `clickAction`.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(
                animationSpec = tween(
                    300,
                    easing = LinearOutSlowInEasing
                )
            )
            .clickable(
                onClick = clickAction
            )
            .background(Color.White)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .width(iconBoxWidth)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(25.dp),
                        tint = colorResource(id = iconTint)
                    )
                }
                // `weight(1F)` gives the text column all the width left between the icon box and
                // the arrow slot, each `iconBoxWidth` wide.
                Column(
                    modifier = Modifier.weight(1F)
                ) {
                    Text(
                        text = titleText,
                        color = black,
                        fontSize = titleFontSize,
                        fontWeight = titleFontWeight,
                    )

                    // A blank subtitle, including the default empty string, skips both the spacer
                    // and the text. A title-only card therefore has no 2 dp gap.
                    if (subtitleText.isNotBlank()) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp)
                        )
                        Text(
                            text = subtitleText,
                            color = medium,
                            fontSize = subtitleFontSize,
                            fontWeight = subtitleFontWeight,
                        )
                    }
                }
                // Expand arrow; hidden when there is no content to expand
                IconButton(
                    modifier = Modifier
                        .width(iconBoxWidth)
                        .wrapContentHeight()
                        .rotate(iconRotationDeg.value)
                        .alpha(
                            if (content != null) {
                                // Using alpha instead of leaving the button out keeps the
                                // `iconBoxWidth` slot, so the title width matches on cards with
                                // and without content. The invisible button is still composed with
                                // `onClick`, so tapping it calls `clickAction`.
                                1.0F
                            } else 0.0F
                        ),
                    onClick = clickAction,
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_expand_more_24),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                )
            }
            // Content is composed only while it is non-null and `expanded` is true. On collapse it
            // leaves composition, and `animateContentSize` shrinks the card back down.
            if (content != null && expanded) {
                Box(
                    modifier = Modifier.padding(
                        start = iconBoxWidth,
                        end = iconButtonBoxWidth,
                        bottom = 28.dp
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Runs inside a box inset by the icon width at the start, `iconButtonBoxWidth`
                    // at the end and 28 dp at the bottom.
                    content()
                }
            }

            // Sits below the optional content, so it always marks the card's bottom edge when
            // cards are stacked.
            Divider()
        }
    }
}

/**
 * Shows the collapsed state: content is supplied but hidden, so the arrow is visible and rotated
 * 180 degrees.
 */
@Preview
@Composable
@ExperimentalMaterialApi
fun ExpandableCardPreview() {
    ExpandableCard(
        titleText = "Test title text!",
        subtitleText = "Test subtitle",
        icon = R.drawable.twotone_restaurant_24,
        clickAction = {},
        expanded = false,
        content = {
            Text("test")
        }
    )
}
