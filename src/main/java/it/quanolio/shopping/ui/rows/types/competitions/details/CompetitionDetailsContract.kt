/*
 * Declares the view, interactor and routing interfaces for the competition details screen. It also
 * declares a module whose companion supplies the interactor and routing that the presenter asks
 * for. Beyond the base details interactor, the interactor adds setData, which takes the serialized
 * competition list before any loading.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

interface CompetitionDetailsContract {

    interface View : ViperDetailsView<RowItem.Competition> {

        override fun getArgs(): Bundle?

        override fun getContext(): Context
    }

    interface Interactor : IViperDetailsInteractor<RowItem.Competition> {

        override fun attach()

        override fun detach(isChangingConfigurations: Boolean)

        /**
         * The presenter calls this from its init block with the raw string from the intent.
         */
        fun setData(data: String)
    }

    interface Routing : IViperDetailsRouting<Activity>

    class Module {

        companion object: BaseModule<Interactor, Routing>() {

            /**
             * Returns the instance held by BaseModule when one is set; otherwise a new interactor
             * is built on each call, since nothing here stores it.
             */
            override fun interactor(): Interactor = interactor ?: CompetitionDetailsInteractor()

            override fun routing(): Routing = routing ?: CompetitionDetailsRouting()
        }
    }
}
