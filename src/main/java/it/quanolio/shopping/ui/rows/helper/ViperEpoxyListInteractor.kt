/*
 * Interactor contract that joins list event logging with the Rx interactor's attach and detach
 * lifecycle.
 */
package it.quanolio.shopping.ui.rows.helper

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

interface ViperEpoxyListInteractor<DataType> : IViperListEventsLogger<DataType>, ViperRxInteractor {
    override fun attach()
    override fun detach(retainState: Boolean)
}
