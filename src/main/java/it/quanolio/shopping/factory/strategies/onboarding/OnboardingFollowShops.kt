/*
 * Onboarding strategy for following individual shops: after the welcome step the shops tab opens,
 * and the shops list may show a guide sheet whose button leads back to the home tab.
 */
package it.quanolio.shopping.factory.strategies.onboarding

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems
import it.quanolio.shopping.util.onboarding.OnboardingChecker

/**
 * Defines the app behaviour when the organization wants the user to follow shops by shop
 */
@StabilityInferred(parameters = 1)
object OnboardingFollowShops : OnboardingStrategy {
    override val followByCategory = false

    override val tabAfterWelcome = NavItems.SHOPS.id

    /**
     * Recomputed on every read, so the sheet appears only while OnboardingChecker allows it;
     * otherwise null means no sheet is shown.
     */
    override val quickGuideOnShopsList: BottomSheetData?
        get() = if(OnboardingChecker.shouldShowFollowShopsGuide()) {
            RedirectingBottomSheetData(R.string.follow_shops_headline, R.string.follow_shops_text, R.string.go_to_home, NavItems.HOME.id)
        } else null
}
