/*
 * Lays out the tiers section of the check-in actions modal: an optional receipts button at the
 * top, then a tier overview fragment and a tier list fragment, each hosted through
 * ReusableFragmentComponent on the supplied FragmentManager. Clicks on the receipts button and on
 * the overview are not handled here; they are passed to the caller as ActionsModalEvents through
 * buttonClick.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.noRippleClickable
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.tiers.list.TierListFragment
import it.quanolio.shopping.ui.tiers.overview.TierOverviewFragment
import it.quanolio.shopping.util.events.AnalyticsEvent

@Composable
fun ActionsModalTiers(
    showButton: Boolean,
    buttonClick: (ActionsModalEvents) -> Unit,
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
) {

    // The Column gets a fresh Modifier, so the caller's modifier reaches only the two hosted
    // fragments below. The 348 dp minimum keeps the section at least that tall.
    Column(
        modifier = Modifier.defaultMinSize(minHeight = 348.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes the row's free width, which pushes the receipts button to
            // the end edge. When showButton is false, only the spacer remains.
            Spacer(modifier = Modifier.weight(1f))

            if (showButton) {
                LeftIconTextButton(
                    clickAction = { buttonClick(ActionsModalEvents.YourReceiptsClick) },
                    text = stringResource(id = R.string.home_check_in_action_modal_receipt),
                    iconRes = R.drawable.receipt
                )
            }
        }

        // The overview is shown without its own button and is tagged with the loyalty card screen
        // for analytics.
        val pointBalanceView =
            TierOverviewFragment.newInstance(
                TierOverviewFragment.DisplayMode.WITH_NO_BUTTON,
                AnalyticsEvent.ScreenEnum.LOYALTY_CARD
            )

        // Each hosted fragment uses its own tag string. A tap on the overview emits
        // PointBalanceClick.
        ReusableFragmentComponent(
            pointBalanceView,
            fragmentManager,
            "ActionsModalTierOverviewTag",
            modifier.fillMaxWidth().noRippleClickable {
                buttonClick(ActionsModalEvents.PointBalanceClick)
            })

        Spacer(modifier = Modifier.height(24.dp))

        // The tier list gets no click handler, so taps on it never reach buttonClick.
        ReusableFragmentComponent(
            TierListFragment(), fragmentManager, "ActionsModalTierListTag", modifier.fillMaxWidth()
        )
    }
}
