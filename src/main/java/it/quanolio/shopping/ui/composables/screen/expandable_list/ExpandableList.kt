/*
 * Renders a vertical list of expandable cards from the view model's observed list, and picks a
 * card composable by each config's concrete type. A click on a card sends that card's list
 * position to the view model through onItemClick. When the list first appears, a one-time effect
 * waits briefly and then scrolls to the first card marked opened. Nothing is drawn until the
 * observed list has a value.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.navigationBarsPadding
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigOpeningHours
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigSimpleText
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardOpeningHours
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.ExpandableCardSimpleText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ExpandableList(viewModel: ExpandableListViewModel) {
    // With no initial value, this is null until the LiveData emits, and each emission recomposes
    // the screen.
    val cards = viewModel.listState.observeAsState().value

    // The scroll state is remembered across recompositions, so the position survives updates and
    // the effect below can drive it.
    val lazyState = rememberLazyListState()

    val coroutineScope = rememberCoroutineScope()
    cards?.let { itemsState ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(
                    start = true,
                    bottom = true,
                    end = true
                ),
            state = lazyState
        ) {
            // Indices are positions in itemsState, and a config that matches none of the four
            // types below renders nothing.
            itemsIndexed(itemsState) { index, config ->
                when (config) {
                    is CardConfigSimpleText -> ExpandableCardSimpleText(config) {
                        viewModel.onItemClick(index)
                    }
                    is CardConfigMap -> ExpandableCardMap(config) {
                        viewModel.onItemClick(index)
                    }
                    is CardConfigOpeningHours -> ExpandableCardOpeningHours(config) {
                        viewModel.onItemClick(index)
                    }
                    is CardConfigReward -> ExpandableCardReward(config) {
                        viewModel.onItemClick(index)
                    }
                }
            }
        }

        // When opening the screen, scroll to the opened card if any.

        LaunchedEffect(true) {
            // wait a bit before scrolling.
            delay(300)
            // The effect is keyed on a constant, so it runs once when this branch enters
            // composition and not when the list changes later.
            coroutineScope.launch {
                // indexOfFirst gives -1 when no card is opened, which skips the scroll. For
                // example, [closed, opened, opened] gives 1 and scrolls to the second card.
                itemsState.indexOfFirst { item ->
                    item.isOpened
                }.let { index ->
                    if (index >= 0) {
                        lazyState.animateScrollToItem(index)
                    }
                }
            }
        }
    }
}
