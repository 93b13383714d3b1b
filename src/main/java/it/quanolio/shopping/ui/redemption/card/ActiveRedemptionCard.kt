/*
 * Renders a clickable banner for an active redemption and wires its clicks to navigation. The
 * view-model overload observes the state LiveData, forwards card clicks to the view model as a
 * CardClicked event, and listens for navigation destinations that open the redemption confirmation
 * screen. The stateless overload draws the row, and the preview feeds it fixed sample state.
 */
package it.quanolio.shopping.ui.redemption.card

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.white
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity

@Composable
fun ActiveRedemptionCard(
    context: Context,
    viewModel: ActiveRedemptionCardViewModel,
) {
    // Until the LiveData holds a value, the observed state is null and nothing is drawn; each new
    // state recomposes the stateless card below.
    viewModel.activeRedemptionState.observeAsState().value?.let { state ->
        ActiveRedemptionCard(state) { viewModel.onViewEvent(ActiveRedemptionEvent.CardClicked) }
    }

    val owner = LocalLifecycleOwner.current

    // Keyed on Unit, so the navigation observer starts once when this composable enters
    // composition and is not restarted on recomposition.
    LaunchedEffect(Unit) {
    owner.observeNavigationEvents(viewModel) { destination ->
        when (destination) {
            is ActiveRedemptionDestinations.RedemptionConfirmation -> {
                // Launches the confirmation activity from the given context with the redemption
                // carried by the destination.
                context.startActivity(
                    RedemptionConfirmationActivity.newIntent(context, destination.redemption),
                )
            }
        }
    }
    }

    // Registers the view model with the owner's lifecycle, so the view model must be a lifecycle
    // observer, and it then receives the owner's lifecycle callbacks.
    owner.lifecycle.addObserver(viewModel)
}

@Composable
@Preview
private fun ActiveRedemptionCardPreview() {
    ActiveRedemptionCard(
        ActiveRedemptionCardState(
            text = "You have a reward to pick up in...",
            isActive = true,
        ),
    ) {}
}

@Composable
fun ActiveRedemptionCard(
    state: ActiveRedemptionCardState,
    onClick: () -> Unit,
) {
    // The row is drawn only when both conditions hold: isActive true with empty text, or isActive
    // false with any text, returns before anything is emitted.
    if (!state.isActive || state.text.isNullOrEmpty()) return

    Row(
        modifier =
            Modifier
                .clickable {
                    onClick.invoke()
                }
                .background(color = mallColors.action)
                .padding(vertical = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(18.dp))
        Icon(
            painter = painterResource(R.drawable.ic_redeem),
            contentDescription = null,
            tint = white,
        )
        Spacer(Modifier.width(18.dp))
        Text(
            text = state.text,
            color = white,
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
        )
    }
}
