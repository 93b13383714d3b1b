/*
 * Draws the opening-hours part of the home header from a nullable state, picking one of four
 * looks: a loading spinner, a tappable error row, a configured button, or the hours text with a
 * link below it. Each tappable element hands buttonClick a HomeHeaderUiEvent taken from the state,
 * so the caller decides what retry, the button and the link do. Colours and button styling are
 * read from HomeHeaderConfig. A preview renders the composable with a light preset.
 */
package it.quanolio.shopping.ui.home.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.ui.composables.noRippleClickable
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.LoadingSpinner

@Composable
internal fun OpeningHours(
    state: HomeHeaderState.OpeningHoursState?,
    homeHeaderConfig: HomeHeaderConfig,
    buttonClick: (HomeHeaderUiEvent) -> Unit,
) {
    // Branch order sets priority: the null check comes first so later branches can use state as
    // non-null, errorState beats button, and button beats content. When none match, nothing is
    // drawn.
    when {
        state === null -> {
            // With the width fixed at 160 dp, the loading label wraps inside it, and maxLines
            // stops it at two lines.
            Row(
                modifier = Modifier.width(160.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LoadingSpinner(size = 25.dp)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.home_header_loading_hours),
                    color = colorResource(id = homeHeaderConfig.plainTextColor),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2
                )
            }
        }

        state.errorState -> {
            Row(
                modifier = Modifier
                    .noRippleClickable {
                        buttonClick(state.retryUiEvent)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description; the two text lines below carry the message.
                Icon(
                    painter = painterResource(id = R.drawable.error),
                    contentDescription = null,
                    tint = colorResource(id = homeHeaderConfig.errorColor),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.error_generic),
                        color = colorResource(id = homeHeaderConfig.plainTextColor),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = stringResource(id = R.string.tap_to_retry),
                        color = colorResource(id = homeHeaderConfig.plainTextColor),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        state.button !== null -> {
            QuanolioButton(
                config = QuanolioButtonState.Enabled(
                    text = state.button.text,
                    textColor = colorResource(homeHeaderConfig.infoButtonsConfig.get().textColor),
                    backgroundBrush = homeHeaderConfig.infoButtonsConfig.get().backgroundBrush,
                    clickAction = { buttonClick(state.button.uiEvent) }
                )
            )
        }

        state.content !== null -> {
            // The negative spacing of -4 dp pulls the link up against the hours line, and both
            // lines are right-aligned.
            Column(
                verticalArrangement = Arrangement.spacedBy(-4.dp),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = state.content,
                    color = colorResource(homeHeaderConfig.plainTextColor),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W500
                )
                // Only the link line is clickable, not the hours text, and its tap sends the
                // uiEvent held by moreInfo.
                Text(
                    modifier = Modifier
                        .clickable {
                            buttonClick(state.moreInfo.uiEvent)
                        },
                    text = state.moreInfo.text,
                    color = colorResource(homeHeaderConfig.actionTextColor),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700
                )
            }
        }
    }
}

@Preview
@Composable
fun OpeningHoursPreview() {
    // Only the hours string is passed, so the other fields fall back to their constructor
    // defaults.
    val state = HomeHeaderState.OpeningHoursState("08:00 - 19:00")
    // The trailing empty lambda is buttonClick, so every tap in the preview does nothing.
    OpeningHours(
        state = state,
        homeHeaderConfig = HomeHeaderConfig.Presets.Light(background = HomeHeaderConfig.Background.Color(colorRes = R.color.home_background)),
    ) { }
}
