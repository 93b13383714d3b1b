/*
 * Renders a reward card through ExpandableCard, with a body of a description text, an 8dp gap and
 * an item card built from the config's row reward config. A preview function builds a sample
 * config and shows the card with a no-op click handler.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.theme.black

@Composable
fun ExpandableCardReward(cardConfig: CardConfigReward,
                         clickAction: () -> Unit) {
    ExpandableCard(
        titleText = cardConfig.titleText,
        icon = cardConfig.iconRes,
        clickAction = clickAction,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = cardConfig.descriptionText,
                    color = black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400
                )

                Spacer(modifier = Modifier.height(8.dp))

                // fillMaxWidth(0.6f) sizes the item card to 60% of the width the column offers, so
                // on a 300dp-wide column it takes 180dp, left-aligned by the column's Start
                // alignment.
                ItemCardView(
                    rowItemCardConfig = cardConfig.rowRewardCardConfig,
                    modifier = Modifier.fillMaxWidth(0.6f)
                )
            }
        },
        expanded = cardConfig.isOpened
    )

}

@Composable
@Preview
fun ExpandableCardRewardPreview() {
    // The sample config sets isOpened = true, so the preview passes expanded = true to
    // ExpandableCard.
    val expendableCardConfig = CardConfigReward(
        titleText = "Visit checkpoint #1",
        descriptionText = "The checkpoint can be found next to the entrance B",
        iconRes = R.drawable.ic_launcher_foreground,
        isOpened = true,
        rowRewardCardConfig = RowRewardCardConfig(
            id = 2,
            title = "title",
            subtitle = "subtitle",
            imageUrl = ""
        )
    )

    // The click handler is passed by position as an empty lambda, so clicks in the preview change
    // nothing.
    ExpandableCardReward(cardConfig = expendableCardConfig,
        {})
}
