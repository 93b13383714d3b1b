package it.quanolio.shopping.ui.rows.helper

import interactor.IViperInteractor

/**
 * Joins list event logging with the interactor's attach and detach lifecycle.
 */
interface ViperEpoxyListInteractor<DataType> : IViperListEventsLogger<DataType>, IViperInteractor {
    override fun attach()
    override fun detach(retainState: Boolean)
}
