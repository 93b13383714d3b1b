/*
 * Defines the VIPER contract for activity details: the view, routing and interactor interfaces.
 * setData is the extra step that feeds the interactor its serialized items. Module's companion
 * supplies the interactor and routing, using a preset instance when one is stored and a new one
 * otherwise.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

interface ActivityDetailsContract {

    interface View : ViperDetailsView<RowItem.Activity> {

        override fun getArgs(): Bundle?

        override fun getContext(): Context
    }

    interface Routing : IViperDetailsRouting<Activity>

    interface Interactor : IViperDetailsInteractor<RowItem.Activity> {

        override fun attach()

        override fun detach(isFinishing: Boolean)

        fun setData(serializedItems: String)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {

            /**
             * If the base module's interactor is null, each call creates a separate
             * ActivityDetailsInteractor.
             */
            override fun interactor(): Interactor = interactor ?: ActivityDetailsInteractor()


            override fun routing(): Routing = routing ?: ActivityDetailsRouting()
        }
    }
}
