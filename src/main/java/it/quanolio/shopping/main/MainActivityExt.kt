/*
 * Bottom navigation extensions for MainActivity. setBottomNavigation draws a Compose navigation
 * bar into the bottom ComposeView. Its item clicks call navToClickedTab, which replaces the
 * fragment in home_nav_host_fragment. The optional loyalty button logs an analytics event, opens
 * ActionsModalDialog and records the click in IValuesRepository.
 */
package it.quanolio.shopping.main

import androidx.annotation.IdRes
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems
import it.quanolio.shopping.repository.IValuesRepository
import it.quanolio.shopping.ui.composables.bottom.BottomNavigationBar
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.home.holder.HomeFragment
import it.quanolio.shopping.ui.more.MoreFragment
import it.quanolio.shopping.ui.rewards.viper.RewardsFragment
import it.quanolio.shopping.ui.shops.viper.view.ShopFragment
import it.quanolio.shopping.util.FragmentNavigation
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.android.ext.android.get

private fun MainActivity.navToClickedTab(@IdRes selectedTab: Int) {
    // The activity keeps the chosen id before the fragment is swapped.
    this.selectedTab = selectedTab

    val fragmentTab: Fragment?
    when (selectedTab) {
        NavItems.HOME.id -> fragmentTab = HomeFragment()
        NavItems.SHOPS.id -> fragmentTab = ShopFragment()
        NavItems.REWARDS.id -> fragmentTab = RewardsFragment()
        NavItems.MORE.id -> fragmentTab = MoreFragment()
        NavItems.MAP.id -> {
            // Unlike the other tabs, the map fragment is built by the map strategy, which gets the
            // activity.
            fragmentTab = AppStrategiesFactory.instance.mapStrategy.getMapSupportLoyalty(this)
        }
        else -> fragmentTab = HomeFragment()
    }

    hideToastAndClearQueue()
    FragmentNavigation.fragmentReplacementNoBackNavigation(this, fragmentTab, R.id.home_nav_host_fragment, 0, 0)
}

fun MainActivity.setBottomNavigation(@IdRes selectedTab: Int) {
    val bottomNav = findViewById<ComposeView>(R.id.bottom_navigation_compose)
    val hasLoyalty = AppStrategiesFactory.instance.newLoyalty && AppStrategiesFactory.instance.isPointsEnabled
    // The pulse appears only when loyalty is enabled and the button has never been clicked; for
    // example, true plus not clicked gives a pulse.
    val showNew = hasLoyalty && !get<IValuesRepository>().loyaltyButtonClicked

    // showNew is a plain Boolean captured here, so the pulse stays until setBottomNavigation runs
    // again.
    bottomNav.setContent {
        QuanolioTheme {
            BottomNavigationBar(
                items = AppStrategiesFactory.instance.bottomNavigationStrategy.navigationItems,
                selectedId = selectedTab,
                onItemSelected = { navToClickedTab(it) },
                showLoyalty = hasLoyalty,
                onLoyaltyClick = { showLoyaltyDialog() },
                showPulse = showNew
            )
        }
    }
    // Opens the fragment for selectedTab right away, besides marking it selected in the bar.
    navToClickedTab(selectedTab)
}

private fun MainActivity.showLoyaltyDialog() {
    Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_LOYALTY_BUTTON)
    ActionsModalDialog.newInstance(AnalyticsEvent.ScreenEnum.HOME)
        .show(supportFragmentManager, "LoyaltyDialogTag")
    // Stored after the dialog is shown; the next setBottomNavigation call reads it and drops the
    // pulse.
    get<IValuesRepository>().loyaltyButtonClicked = true
}
