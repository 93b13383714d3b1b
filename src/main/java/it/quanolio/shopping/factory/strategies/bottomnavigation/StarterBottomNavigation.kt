/*
 * Minimal bar defaulting to just HOME and MORE; callers may pass any other list.
 */
package it.quanolio.shopping.factory.strategies.bottomnavigation

import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems.HOME
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems.MORE

class StarterBottomNavigation(override val navigationItems: List<NavItems> = listOf(HOME, MORE))
    : BottomNavigationStrategy
