/*
 * Draws the home header's profile block: a clickable row with an optional picture or tier badge,
 * then the name and optional points. ProfileInfo picks the layout from which of pictureUrl and
 * tierIcon are set, draws badges through the private TierBadge, and takes text colors from the
 * HomeHeaderConfig. A tap anywhere in the row passes the profile's own uiEvent to the caller.
 */
package it.quanolio.shopping.ui.home.header

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.ui.composables.noRippleClickable
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.white

@Composable
fun ProfileInfo(
    profile: HomeHeaderState.ProfileState,
    homeHeaderConfig: HomeHeaderConfig,
    buttonClick: (HomeHeaderUiEvent) -> Unit,
) {
    Row(
        modifier = Modifier.noRippleClickable {
            buttonClick(profile.uiEvent)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // There are three layouts: with neither picture nor tier icon only the text shows, with
        // only a tier icon a full 43dp badge leads, and with a picture a 44dp box holds it.
        if (profile.pictureUrl == null) {
            if (profile.tierIcon != null) {
                TierBadge(
                    modifier = Modifier.size(43.dp),
                    iconRes = profile.tierIcon,
                    tierName = profile.tierName,
                )

                // This spacer sits inside the tierIcon branch, so with nothing before it the text
                // starts at the row's edge.
                Spacer(Modifier.width(8.dp))
            }
        } else {
            Box(
                modifier = Modifier.size(44.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    ErrorHandlingImageComposable(
                        modifier = Modifier.fillMaxSize(),
                        profile.pictureUrl,
                        1f,
                    )
                }

                if (profile.tierIcon != null) {
                    // The 30dp badge is first centred in the 44dp box, putting its top-left at (7,
                    // 7), then shifted by (-15, 15) to span (-8, 22) to (22, 52). It overhangs the
                    // picture's bottom-left corner by 8dp on each side, and because offset leaves
                    // layout size alone the overhang does not push the spacer or the text.
                    TierBadge(
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.Center)
                            .offset((-15).dp, 15.dp),
                        iconRes = profile.tierIcon,
                        tierName = profile.tierName,
                    )
                }
            }

            Spacer(Modifier.width(8.dp))
        }

        Column(
            verticalArrangement = Arrangement.spacedBy((-4).dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                color = colorResource(homeHeaderConfig.plainTextColor),
                fontSize = 13.sp,
                text = profile.nameText,
                fontWeight = FontWeight.W500,
            )

            // When pointsText is null, the column holds the name alone.
            if (profile.pointsText != null) {
                Text(
                    color = colorResource(homeHeaderConfig.actionTextColor),
                    fontSize = 14.sp,
                    text = profile.pointsText,
                    fontWeight = FontWeight.W700,
                )
            }
        }
    }
}

@Composable
@Preview
fun ProfileInfoPreview() {
    // Only the text fields are set here, so the preview tests the text column with the Light
    // preset's colours.
    val state = HomeHeaderState.ProfileState(
        nameText = "Hey Mark",
        pointsText = "30 points",
    )
    val lightStrategy = HomeHeaderConfig.Presets.Light(
        background = HomeHeaderConfig.Background.Color(R.color.red),
    )

    ProfileInfo(
        profile = state,
        homeHeaderConfig = lightStrategy,
        buttonClick = {
            // Nothing to test here
        },
    )
}

@Composable
private fun TierBadge(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    tierName: String?,
) {
    // The 3dp border in the state colour is drawn around a circle. The action-colour background
    // comes after the clip, so it stays inside that circle.
    Box(
        modifier = modifier.border(
            3.dp,
            mallColors.state,
            CircleShape,
        ).clip(CircleShape).background(mallColors.action),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            modifier = Modifier.fillMaxSize(0.5f),
            painter = painterResource(iconRes),
            contentDescription = tierName,
            tint = white,
        )
    }
}
