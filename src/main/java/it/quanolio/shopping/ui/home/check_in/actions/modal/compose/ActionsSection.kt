/*
 * Renders the modal's actions card from the state that HorizontalActionsViewModel publishes
 * through LiveData. ActionsSection observes that state and crossfades between four views: a
 * loading spinner, an error layout with a retry button, an empty-state panel, or a row of action
 * items. Every user interaction goes back to the view model as a HorizontalActionsCardViewEvent.
 * These composables keep no state of their own.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.LoadingSpinner
import it.quanolio.shopping.ui.composables.theme.light60
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsCardState
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsCardViewEvent
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables.ActionsRow
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent

@Composable
fun ActionsSection(viewModel: HorizontalActionsViewModel, parentScreen: AnalyticsEvent.ScreenEnum) {
    // observeAsState without an initial value starts from the LiveData's current value, which is
    // null until something has been posted.
    val state by viewModel.stateLiveData.observeAsState()
    // Crossfade compares each new state with the previous one and fades whenever they differ, for
    // example when Loading turns into Success. The lambda's `it` is the state being drawn.
    Crossfade(state) {
        // The 160dp minimum height keeps the box from shrinking to the size of the spinner or the
        // error text while states change.
        Box(
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 160.dp),
            Alignment.Center
        ) {
            // Any value not matched below, including the null state before the first emission,
            // falls to the else branch and leaves only the empty minimum-height box.
            when (it) {
                HorizontalActionsCardState.Loading -> {
                    LoadingSpinner()
                }
                is HorizontalActionsCardState.Error -> {
                    // Retry only sends TryAgainClicked. What gets reloaded is decided by the view
                    // model.
                    ErrorLayout(onTryAgain = {
                        viewModel.onViewEvent(HorizontalActionsCardViewEvent.TryAgainClicked)
                    })
                }
                is HorizontalActionsCardState.Success -> {
                    // A successful load with zero items shows the empty-state panel rather than an
                    // empty row.
                    if (it.actionTriggersItems.isEmpty()) {
                        EmptyState()
                    } else {
                        // ActionsRow gets the items, an item-click callback and a trailing
                        // info-click callback, and both report the tapped item's index. Item
                        // clicks also carry parentScreen, while info clicks carry only the index.
                        ActionsRow(
                            it.actionTriggersItems,
                            { index ->
                                viewModel.onViewEvent(
                                    HorizontalActionsCardViewEvent.ItemClicked(
                                        index,
                                        parentScreen
                                    )
                                )
                            }) { index ->
                            viewModel.onViewEvent(
                                HorizontalActionsCardViewEvent.InfoClicked(
                                    index
                                )
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Panel for a successful load with no items. Its 150dp minimum sits inside the parent's 160dp. The
 * padding comes before background, so the 16dp horizontal inset stays outside the rounded coloured
 * area.
 */
@Composable
private fun EmptyState() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 150.dp)
            .padding(horizontal = 16.dp)
            .background(color = light60, shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = L10n(R.string.no_vouchers_on_offer),
            color = medium,
            fontSize = 15.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Generic error message with a retry button. wrapContentHeight lets the parent box centre the
 * whole column vertically.
 */
@Composable
private fun ErrorLayout(onTryAgain: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Text(
            text = stringResource(id = R.string.something_went_wrong_message),
            color = medium,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )
        // The button background is transparent. The label's explicit mallColors.action colour
        // overrides the medium content colour set here.
        TextButton(
            onClick = onTryAgain,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = medium
            )
        ) {
            Text(
                text = stringResource(id = R.string.try_again),
                color = mallColors.action,
                fontSize = 17.sp,
                fontWeight = FontWeight.W600
            )
        }
    }
}
