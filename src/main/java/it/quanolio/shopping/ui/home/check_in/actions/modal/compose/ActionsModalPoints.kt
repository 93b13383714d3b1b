/*
 * Draws the points row of the check-in actions modal: a balance label with the points amount and
 * an arrow on the left, and an optional receipts button on the right. Both tap targets report
 * through a single callback as ActionsModalEvents values, so the caller decides what each tap
 * does. A preview renders the row at a fixed width.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.noRippleClickable
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents

/**
 * pointsText is shown exactly as passed, with no formatting here; each tap sends one event through
 * buttonClick.
 */
@Composable
fun ActionsModalPoints(
    pointsText: String,
    showYourReceipts: Boolean,
    buttonClick: (ActionsModalEvents) -> Unit
) {
    Row(
        Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.current_bal_tv_txt),
                color = black,
                fontSize = 13.sp,
                fontWeight = FontWeight.W500,
            )
            // Only the amount-and-arrow row is the click target for PointBalanceClick; the label
            // above it sits outside the clickable area.
            Row(
                Modifier.noRippleClickable {
                    buttonClick(ActionsModalEvents.PointBalanceClick)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = pointsText,
                    color = mallColors.action,
                    style = QuanolioStyle.Text.style2,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_small_arrow_right),
                    contentDescription = stringResource(R.string.action),
                    modifier = Modifier.size(20.dp),
                    tint = mallColors.action
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the receipts button to the
        // right edge; with the button hidden it just fills the empty space.
        Spacer(modifier = Modifier.weight(1f))
        // When false, no button is composed, so YourReceiptsClick can never be emitted.
        if (showYourReceipts) {
            LeftIconTextButton(
                clickAction = { buttonClick(ActionsModalEvents.YourReceiptsClick) },
                text = stringResource(R.string.your_receipts),
                iconRes = R.drawable.ic_receipt
            )
        }
    }
}

@Preview
@Composable
private fun NewActionsModalPoints() {
    // The fixed 380.dp width gives the row bounded room, so the weighted spacer has something to
    // fill in the preview.
    Column(
        Modifier.width(380.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty trailing lambda drops every event, since the preview only needs the layout.
        ActionsModalPoints(
            pointsText = "30 PLUS+ points",
            showYourReceipts = true
        ) {}
    }
}
