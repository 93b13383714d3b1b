/*
 * Renders a map card as an ExpandableCard with only the config's title, icon and open flag, and no
 * body content or subtitle.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.runtime.Composable

@Composable
fun ExpandableCardMap(cardConfig: CardConfigMap,
                      clickAction: () -> Unit) {
    ExpandableCard(
        titleText = cardConfig.titleText,
        icon = cardConfig.iconRes,
        clickAction = clickAction,
        expanded = cardConfig.isOpened
    )
}
