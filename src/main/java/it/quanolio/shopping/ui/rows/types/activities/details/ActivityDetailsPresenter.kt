/*
 * Connects the activity details view to its interactor and routing, both taken from the contract's
 * Module. The constructor passes the serialized items into the interactor.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class ActivityDetailsPresenter(serializedItems: String?) :
    ViperDetailsPresenter<RowItem.Activity,
            ActivityDetailsContract.View,
            ActivityDetailsContract.Interactor,
            ActivityDetailsContract.Routing>(), ViperPresenter<ActivityDetailsContract.View> {

    init {
        // A null string skips setData, leaving the interactor's lateinit field unset.
        serializedItems?.let {
            interactor.setData(it)
        }
    }

    override fun createInteractor(): ActivityDetailsContract.Interactor =
        ActivityDetailsContract.Module.interactor()

    override fun createRouting(): ActivityDetailsContract.Routing =
        ActivityDetailsContract.Module.routing()
}
