package it.quanolio.shopping.factory.strategies.onboarding

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems
import it.quanolio.shopping.util.onboarding.OnboardingChecker

/**
 * Defines the app behaviour when the organization wants the user to follow shops by category
 */
@StabilityInferred(parameters = 1)
object OnboardingFollowCategories : OnboardingStrategy {
    override val followByCategory = true

    override val tabAfterWelcome = NavItems.HOME.id

    /**
     * A getter rather than a stored value, so the checker is asked again on every read; null hides
     * the guide.
     */
    override val quickGuideOnShopsList: BottomSheetData?
        get() = if(OnboardingChecker.shouldShowAdjustShopsGuide()) {
            ConfirmableBottomSheetData(R.string.adjust_your_shops, R.string.can_always_change_categories)
        } else null
}
