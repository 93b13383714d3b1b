/*
 * Base starter configuration on top of DefaultStrategiesFactory: default bottom navigation, no
 * onboarding and points turned off.
 */
package it.quanolio.shopping.factory

import it.quanolio.shopping.factory.strategies.bottomnavigation.BottomNavigationStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.StarterBottomNavigation
import it.quanolio.shopping.factory.strategies.onboarding.NoOnboarding
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy

abstract class StarterStrategiesFactory: DefaultStrategiesFactory() {

    /**
     * A getter, so every read creates a new instance using StarterBottomNavigation's defaults.
     */
    override val bottomNavigationStrategy: BottomNavigationStrategy
        get() = StarterBottomNavigation()

    override val onboardingStrategy: OnboardingStrategy = NoOnboarding

    /**
     * Subclasses such as StarterShopsStrategiesFactory inherit this unless they override it.
     */
    override val isPointsEnabled: Boolean = false
}
