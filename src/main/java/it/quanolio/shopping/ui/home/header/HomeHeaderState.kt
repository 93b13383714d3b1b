/*
 * Immutable state for a home screen header: optional profile and opening-hours sections, a visual
 * preset, extra buttons, a dialog state and a sign-in button. Each tappable element carries the
 * HomeHeaderUiEvent it emits, and new states are produced by copying with changed values.
 */
package it.quanolio.shopping.ui.home.header

import androidx.annotation.DrawableRes
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.util.L10n

/**
 * By default there is no profile, no opening hours and no extra buttons, the dialog is Dismissed,
 * and the header uses the Light preset over a solid color background.
 */
data class HomeHeaderState(
    val profile: ProfileState? = null,
    val openingHours: OpeningHoursState? = null,
    val homeHeaderConfig: HomeHeaderConfig =
        HomeHeaderConfig.Presets.Light(
            HomeHeaderConfig.Background.Color(R.color.material3_blue)
        ),
    val buttons: List<ButtonConfig> = emptyList(),
    val dialogState: AlertDialogState = Dismissed,
    val signInButton: ButtonConfig =
        ButtonConfig(
            text = L10n(R.string.home_header__user_sign_in),
            uiEvent =
                HomeHeaderUiEvent.SignInClicked,
            imageRes = null,
        ),
) {
    data class ProfileState(
        val nameText: String,
        val pointsText: String? = null,
        val pictureUrl: String? = null,
        @DrawableRes val tierIcon: Int? = null,
        val tierName: String? = null,
        val uiEvent: HomeHeaderUiEvent = HomeHeaderUiEvent.ProfileInfoClicked,
    )

    /**
     * Content stays null unless supplied; errorState flags an error, paired with retryUiEvent for
     * the retry action.
     */
    data class OpeningHoursState(
        val content: String? = null,
        val moreInfo: ButtonConfig =
            ButtonConfig(
                text = L10n(R.string.home_header__opening_hours_more_info),
                uiEvent = HomeHeaderUiEvent.OpeningHoursClicked,
            ),
        val button: ButtonConfig? = null,
        val errorState: Boolean = false,
        val retryUiEvent: HomeHeaderUiEvent = HomeHeaderUiEvent.RetryOpeningHoursClicked,
    )

    /**
     * imageRes is an optional drawable resource id, null when unset.
     */
    data class ButtonConfig(
        val text: String,
        val uiEvent: HomeHeaderUiEvent,
        @DrawableRes val imageRes: Int? = null,
    )
}
