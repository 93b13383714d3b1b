/*
 * Bottom-navigation tabs, each pairing a numeric id with its icon and label resources.
 */
package it.quanolio.shopping.factory.strategies.bottomnavigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import it.quanolio.shopping.R

enum class NavItems(val id: Int, @DrawableRes val drawableRes: Int, @StringRes val labelRes: Int) {
    HOME(1, R.drawable.ic_bottom_nav_home, R.string.home),
    SHOPS(2, R.drawable.ic_bottom_nav_shops, R.string.shops),
    REWARDS(3, R.drawable.ic_bottom_nav_rewards, R.string.rewards),
    /**
     * Shares id 3 and the label with REWARDS, differing only in icon, so ids alone cannot tell the
     * two apart.
     */
    NEW_REWARDS(3, R.drawable.ic_bottom_nav_new_rewards, R.string.rewards),
    MORE(4, R.drawable.ic_bottom_nav_more, R.string.more),
    MAP(5, R.drawable.ic_bottom_nav_map, R.string.map)
}
