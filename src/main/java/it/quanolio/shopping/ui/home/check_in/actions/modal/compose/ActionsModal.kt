/*
 * Draws a two-part actions panel from an ActionsModalState. A light upper card shows either a
 * tiers block or a points block with an optional wallet block, then an actions heading and, when a
 * view model is given, the action list. A white footer row holds a close button and an optional
 * quick-access button. Every button press goes out as an ActionsModalEvents value through
 * buttonClick, so apart from the remembered scroll position the composable keeps no state of its
 * own.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.home.check_in.actions.modal.viper.ActionsModalState
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent

@Composable
fun ActionsModal(
    model: HorizontalActionsViewModel?,
    screen: AnalyticsEvent.ScreenEnum,
    state: ActionsModalState,
    buttonClick: (ActionsModalEvents) -> Unit,
    fragmentManager: FragmentManager
) {
    // With reverseScrolling the scroll value counts from the end of the content. When the panel is
    // taller than the space it gets, it opens with the footer buttons in view rather than the top
    // of the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .verticalScroll(rememberScrollState(), reverseScrolling = true),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the top corners are rounded here and only the bottom corners of the footer Box, so
        // the two backgrounds join into one card with a colour change between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.light),
                    shape = RoundedCornerShape(bottomStart = 0.dp, bottomEnd = 0.dp, topStart = 18.dp, topEnd = 18.dp)
                )
                .padding(top = 32.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // showTiers picks the whole upper block. The tiers branch ignores pointsText and
            // showWallet, and the two branches leave different gaps before the heading, 24dp
            // against 32dp.
            if (state.showTiers) {
                ActionsModalTiers(state.showReceiptsButton, buttonClick, fragmentManager)

                Spacer(modifier = Modifier.height(24.dp))
            } else {
                ActionsModalPoints(state.pointsText, state.showReceiptsButton, buttonClick)

                if (state.showWallet) {
                    ActionsModalWallet(fragmentManager)
                }

                Spacer(modifier = Modifier.height(32.dp))
            }

            Text(
                text = L10n(R.string.actions),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = medium,
                fontSize = 15.sp,
                fontWeight = FontWeight.W700
            )

            Spacer(modifier = Modifier.height(9.dp))

            // With a null model the Actions heading and its 9dp gap still appear, but no action
            // list follows them, as in the preview.
            model?.let {
                ActionsSection(model, screen)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(bottomStart = 18.dp, bottomEnd = 18.dp, topStart = 0.dp, topEnd = 0.dp)
                )
                .padding(horizontal = 8.dp, vertical = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The close button is always shown, but its label and the event it sends both come
                // from state.closeButton instead of being fixed here.
                LeftIconTextButton(
                    clickAction = { buttonClick(state.closeButton.clickEvent) },
                    text = state.closeButton.text,
                    iconRes = R.drawable.ic_left_arrow,
                    modifier = Modifier.padding(vertical = QuanolioStyle.Spacing.quarter)
                )

                // This weighted spacer takes all the free width in the Row, which pushes the
                // quick-access button to the far end.
                Spacer(modifier = Modifier.weight(1f))

                // A null quickAccessButton shows nothing, not even the trailing 8dp gap. A
                // disabled one still shows its text but has no click action, so it sends no event.
                state.quickAccessButton?.let { quickAccessButton ->
                    QuanolioButton(
                        if (quickAccessButton.enabled)
                            QuanolioButtonState.Enabled(
                                text = quickAccessButton.text,
                                clickAction = { buttonClick(quickAccessButton.clickEvent) }
                            )
                        else
                            QuanolioButtonState.Disabled(
                                text = quickAccessButton.text
                            )
                    )

                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }
}

/**
 * The sample state sets showTiers to true, so the tiers branch is drawn and the pointsText value
 * is not shown. With model set to null the action list is left out.
 */
@Preview
@Composable
private fun NewActionsModalPreview() {
    val screen = AnalyticsEvent.ScreenEnum.LOYALTY_CARD

    val state = ActionsModalState(
        pointsText = "30 points",
        showReceiptsButton = true,
        showTiers = true,
        closeButton = ActionsModalState.ButtonConfig(
            text = "Close",
            clickEvent = ActionsModalEvents.CloseButtonClick
        ),
        quickAccessButton = ActionsModalState.ButtonConfig(
            text = "QR scanner",
            clickEvent = ActionsModalEvents.QuickAccessButtonClick
        )
    )

    ActionsModal(
        model = null,
        screen = screen,
        state = state,
        buttonClick = { },
        fragmentManager = (LocalContext.current as Fragment).childFragmentManager
    )
}
