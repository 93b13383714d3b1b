/*
 * Registers one shared visit-us cards factory under its interface, and resolves its three
 * constructor arguments by type from the container.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.IVisitUsCardsFactory
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.VisitUsCardsFactory
import org.koin.dsl.module

val cardsFactoryModule = module {
    single<IVisitUsCardsFactory> {
        VisitUsCardsFactory(
            get(),
            get(),
            get()
        )
    }
}
