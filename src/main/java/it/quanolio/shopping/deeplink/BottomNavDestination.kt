/*
 * Deep-link targets for the bottom-navigation tabs, each carrying the id of its NavItems entry;
 * the decoder returns them for the screen values home, shops, map, rewards and more.
 */
package it.quanolio.shopping.deeplink

import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems

import kotlinx.parcelize.Parcelize

@Parcelize
enum class BottomNavDestination(val navItemId: Int) : DeeplinkDestination {
    Home(NavItems.HOME.id),
    Shops(NavItems.SHOPS.id),
    Map(NavItems.MAP.id),
    Rewards(NavItems.REWARDS.id),
    More(NavItems.MORE.id)
}
