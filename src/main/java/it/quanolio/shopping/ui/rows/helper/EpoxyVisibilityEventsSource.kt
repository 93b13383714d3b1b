package it.quanolio.shopping.ui.rows.helper

/**
 * What EpoxyListVisibilityLogger listens to: the holders' events plus the list's lifecycle events.
 */
interface EpoxyVisibilityEventsSource<T> : EpoxyViewHolderEventsSource<T>, ILifeCycleEventsSource
