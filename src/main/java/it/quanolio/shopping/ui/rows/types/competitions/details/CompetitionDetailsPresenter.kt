/*
 * Connects the competition details screen to the interactor and routing from the contract's
 * module. On construction it forwards the serialized competition list, when there is one, to the
 * interactor.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class CompetitionDetailsPresenter(data: String?) : ViperDetailsPresenter<RowItem.Competition, CompetitionDetailsContract.View, CompetitionDetailsContract.Interactor, CompetitionDetailsContract.Routing>(), ViperPresenter<CompetitionDetailsContract.View> {

    init {
        // A null string, such as when the intent lacked the extra, skips setData.
        if (data != null) { interactor.setData(data) }
    }

    override fun createInteractor(): CompetitionDetailsContract.Interactor = CompetitionDetailsContract.Module.interactor()

    override fun createRouting(): CompetitionDetailsContract.Routing = CompetitionDetailsContract.Module.routing()
}
