/*
 * Opens the info screen with the cards it should show, given as CardConfig values.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig

/**
 * Navigation out of the horizontal actions row.
 */
interface IHorizontalActionsNavigator {
    fun openInfoScreen(itemsToShow: List<CardConfig>)
}
