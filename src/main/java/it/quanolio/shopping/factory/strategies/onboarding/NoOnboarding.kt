/*
 * Onboarding strategy that follows by shop rather than category, opens the home tab after welcome
 * and never offers a shops-list quick guide.
 */
package it.quanolio.shopping.factory.strategies.onboarding

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems

@StabilityInferred(parameters = 0)
object NoOnboarding : OnboardingStrategy {
    override val followByCategory: Boolean = false

    override val tabAfterWelcome: Int = NavItems.HOME.id

    override val quickGuideOnShopsList: BottomSheetData? = null
}
