/*
 * Four-tab bar whose third tab picks the new or old rewards variant from the factory's loyalty
 * flag.
 */
package it.quanolio.shopping.factory.strategies.bottomnavigation

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems.HOME
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems.MORE
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems.NEW_REWARDS
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems.REWARDS
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems.SHOPS

class QuadBottomNavigation : BottomNavigationStrategy {
    /**
     * A getter, not a stored list, so the flag is re-read on every access; for example, newLoyalty
     * true gives HOME, SHOPS, NEW_REWARDS, MORE.
     */
    override val navigationItems: List<NavItems>
        get() = listOf(
            HOME,
            SHOPS,
            if (AppStrategiesFactory.getInstance().newLoyalty) NEW_REWARDS
            else REWARDS,
            MORE
        )
}
