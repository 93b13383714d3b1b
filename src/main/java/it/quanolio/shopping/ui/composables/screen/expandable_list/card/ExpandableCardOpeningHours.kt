/*
 * Renders an opening-hours card through ExpandableCard, passing title, subtitle, icon, open flag
 * and click handler straight from the config. The body is a top-aligned column that lists the
 * configured hour lines in order and then an optional note. The config is read on each
 * composition, so changing its list or note changes what the body shows.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.mallColors

@Composable
fun ExpandableCardOpeningHours(cardConfig: CardConfigOpeningHours,
                               clickAction: () -> Unit) {
    ExpandableCard(
        titleText = cardConfig.titleText,
        subtitleText = cardConfig.subtitleText,
        icon = cardConfig.iconRes,
        clickAction = clickAction,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // The first line is bold in the state colour, and every later line is plain black.
                // For ["Open now", "Mon 9-18", "Tue 9-18"] this gives one highlighted line and two
                // normal lines. An empty list shows no hour lines.
                cardConfig.openingHours.forEachIndexed { index, it ->
                    if (index == 0) {
                        Text(
                            text = it,
                            color = mallColors.state,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        // The spacer comes only before non-first lines, so the list gets no gap
                        // above its first line.
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = it,
                            color = black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }

                }
                // Whitespace-only notes count as blank and are skipped together with their 32dp
                // gap.
                if (cardConfig.note.isNotBlank()) {
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(text = cardConfig.note)
                }
            }
        },
        expanded = cardConfig.isOpened
    )
}
