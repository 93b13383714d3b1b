package it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory

import io.reactivex.w_2
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig

interface IVisitUsCardsFactory {
    /**
     * Builds the card list for the visit-us screen and delivers it through w_2.
     */
    fun makeItems(): w_2<List<CardConfig>>
}
