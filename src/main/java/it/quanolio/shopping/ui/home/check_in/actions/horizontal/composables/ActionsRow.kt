/*
 * Shows the action trigger states as a horizontally scrolling row of 148dp cards, and reports each
 * card's button and info clicks to the caller as that card's list index.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState

/**
 * Callers get only an index, so they must look it up in the same list passed here; an empty list
 * renders an empty row.
 */
@Composable
fun ActionsRow(
    actionTriggerStates: List<ActionTriggerItemState>,
    buttonClickActionForIndex: (Int) -> Unit,
    infoClickActionForIndex: (Int) -> Unit
) {
    // Cards are 10dp apart, with 16dp of padding at the row's two ends.
    LazyRow(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Each lambda captures its own item's index, so a click reports the card that was tapped.
        itemsIndexed(actionTriggerStates) { index, actionTriggerState ->
            ActionTriggerCard(
                size = 148.dp, cardState = actionTriggerState,
                buttonClickAction = { buttonClickActionForIndex(index) },
                infoClickAction = { infoClickActionForIndex(index) }
            )
        }
    }
}
