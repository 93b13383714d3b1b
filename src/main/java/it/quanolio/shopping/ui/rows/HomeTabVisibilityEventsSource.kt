package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource

/**
 * What RowsVisibilityLogger listens to: the holders' bind and visibility events plus the screen's
 * lifecycle events.
 */
interface HomeTabVisibilityEventsSource : HomeTabViewHolderEventsSource, ILifeCycleEventsSource
