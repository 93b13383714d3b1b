/*
 * Supplies the ordered list of tabs shown in the bottom navigation bar.
 */
package it.quanolio.shopping.factory.strategies.bottomnavigation

interface BottomNavigationStrategy {
    val navigationItems: List<NavItems>
}
