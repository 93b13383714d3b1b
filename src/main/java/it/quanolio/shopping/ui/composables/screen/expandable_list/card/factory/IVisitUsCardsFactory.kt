package it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory

import io.reactivex.Single
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig

interface IVisitUsCardsFactory {
    /**
     * Builds the card list for the visit-us screen and delivers it through Single.
     */
    fun makeItems(): Single<List<CardConfig>>
}
