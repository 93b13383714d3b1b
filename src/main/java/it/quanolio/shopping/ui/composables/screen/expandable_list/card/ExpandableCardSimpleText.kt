/*
 * Renders a CardConfigSimpleText as an ExpandableCard, passing its title, icon, subtitle and
 * opened flag straight through and using the description as the card body. A preview shows a
 * closed sample card whose click does nothing.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.black

@Composable
fun ExpandableCardSimpleText(
    cardConfig: CardConfigSimpleText,
    clickAction: (() -> Unit)
) {
    // The open state comes only from cardConfig.isOpened and nothing is remembered here, so
    // clickAction reaches the caller unchanged.
    ExpandableCard(
        titleText = cardConfig.titleText,
        icon = cardConfig.iconRes,
        subtitleText = cardConfig.subtitleText,
        clickAction = clickAction,
        expanded = cardConfig.isOpened,
        content = {
            Text(
                text = cardConfig.descriptionText,
                color = black,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400
            )
        })
}

@Composable
@Preview
fun ExpandableCardSimpleTextPreview() {
    val text = CardConfigSimpleText(
        iconRes = R.drawable.ic_boutique,
        titleText = "Visit checkpoint #1",
        subtitleText = "Interesting",
        descriptionText = "The checkpoint can be found next to the entrance B",
        isOpened = false
    )
    ExpandableCardSimpleText(cardConfig = text, clickAction = {})
}
