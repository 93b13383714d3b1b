/*
 * Defines the events a list screen sends to its observers. The three lifecycle and retry events
 * share ListUiEventsWithData so that each one carries the screen's ListFragmentData. ItemClicked
 * carries only the tapped Loadable item.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.Loadable

sealed class AllListUiEvents {

    abstract class ListUiEventsWithData(
            open val data: ListFragmentData
    ): AllListUiEvents()

    data class ExtrasReceived(
            override val data: ListFragmentData,
    ): ListUiEventsWithData(data)

    data class OnResume(
            override val data: ListFragmentData,
    ): ListUiEventsWithData(data)

    data class TryAgainClicked(
            override val data: ListFragmentData
    ): ListUiEventsWithData(data)

    data class ItemClicked<T: Loadable<*>>(val item: T): AllListUiEvents()
}
