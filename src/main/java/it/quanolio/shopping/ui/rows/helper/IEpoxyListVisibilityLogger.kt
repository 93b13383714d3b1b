/*
 * Declared as a member extension, so implementers call initVisibilityLogger on a source only from
 * within an implementing scope.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.rows.common.VerticalListScreen

/**
 * Subscribes eventLogger to this source's lifecycle and holder events for the given list.
 */
interface IEpoxyListVisibilityLogger<T> {
    fun EpoxyVisibilityEventsSource<T>.initVisibilityLogger(
        eventLogger: IViperListEventsLogger<T>,
        listType: VerticalListScreen
    )
}
