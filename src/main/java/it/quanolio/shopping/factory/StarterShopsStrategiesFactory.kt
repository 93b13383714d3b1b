/*
 * Narrows the starter configuration for apps built around shops: a three-tab bottom navigation and
 * an onboarding that follows shops.
 */
package it.quanolio.shopping.factory

import it.quanolio.shopping.factory.strategies.bottomnavigation.BottomNavigationStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems
import it.quanolio.shopping.factory.strategies.bottomnavigation.StarterBottomNavigation
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingFollowShops
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy

abstract class StarterShopsStrategiesFactory: StarterStrategiesFactory() {
    /**
     * A getter, so each read builds a new StarterBottomNavigation; the tabs appear in the order
     * HOME, SHOPS, MORE.
     */
    override val bottomNavigationStrategy: BottomNavigationStrategy
        get() = StarterBottomNavigation(listOf(NavItems.HOME,NavItems.SHOPS,NavItems.MORE))
    /**
     * Replaces the parent's NoOnboarding.
     */
    override val onboardingStrategy: OnboardingStrategy = OnboardingFollowShops
}
