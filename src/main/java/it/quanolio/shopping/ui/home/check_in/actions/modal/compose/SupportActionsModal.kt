/*
 * Draws a modal as two stacked panels: an upper panel with a bold title and the actions list from
 * ActionsSection, and a lower white panel holding one info button. The caller supplies the texts
 * and the info click callback, while the view model and analytics screen pass straight through to
 * ActionsSection, so this composable holds no state of its own.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * The info button's behaviour lies wholly in infoButtonClickAction; nothing here closes the modal
 * or logs an event for that click.
 */
@Composable
fun SupportActionsModal(
    viewModel: HorizontalActionsViewModel,
    screen: AnalyticsEvent.ScreenEnum,
    titleText: String,
    infoButtonText: String,
    infoButtonClickAction: () -> Unit
) {
    // The outer column has no background or spacing, so it only stacks the two panels flush
    // against each other.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the top corners are rounded, at 18dp, so this panel and the lower Box read as one
        // card split by a colour change.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(id = R.color.etColorBackPrimary),
                    RoundedCornerShape(
                        topStart = 18.dp, topEnd = 18.dp,
                        bottomEnd = 0.dp, bottomStart = 0.dp
                    )
                )
                .padding(top = 32.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This column has only vertical padding, so the title sets its own 16dp start inset.
            Text(
                text = titleText,
                modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                color = medium,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // The view model and screen are forwarded unchanged; this composable reads neither.
            ActionsSection(viewModel = viewModel, parentScreen = screen)
        }

        // The shape mirrors the upper panel: square top corners and 18dp bottom corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(
                        topStart = 0.dp, topEnd = 0.dp,
                        bottomEnd = 18.dp, bottomStart = 18.dp
                    )
                )
                .padding(horizontal = 8.dp, vertical = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            LeftIconTextButton(
                iconRes = R.drawable.ic_information_action,
                text = infoButtonText,
                clickAction = infoButtonClickAction
            )
        }
    }
}
