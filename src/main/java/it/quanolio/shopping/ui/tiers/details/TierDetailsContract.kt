/*
 * Declares the routing, interactor and view roles of the tier details VIPER module, plus the
 * Module factory that supplies the first two. The view pushes TierDetailsEvent values through
 * uiEvents, and the interactor answers getTierData with a Single. The screen is redrawn only
 * through the view methods.
 */
package it.quanolio.shopping.ui.tiers.details

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.NonNull
import io.reactivex.Single
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.more.settings.update.BackHandlingRouting
import it.quanolio.shopping.ui.tiers.model.TierData
import com.mateuszkoslacz.moviper.iface.view.ViperView
import io.reactivex.subjects.PublishSubject

interface TierDetailsContract {
    /**
     * Adds nothing to BackHandlingRouting beyond narrowing its context type to a nullable
     * Activity.
     */
    interface Routing : BackHandlingRouting<Activity> {
        override fun getRelatedContext(): Activity?
        override fun attach(container: ContextHolder)
        override fun detach(isFinishing: Boolean)
        override fun isContextAttached(): Boolean
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)

        /**
         * Emits the tier data for tierId as a Single.
         */
        fun getTierData(tierId: Int): Single<TierData>
    }

    interface View : ViperView {
        override fun getArgs(): Bundle
        /**
         * A val, so each view keeps a single event stream for its whole lifetime.
         */
        val uiEvents: PublishSubject<TierDetailsEvent>

        fun showTierInfo(name: String, icon: Drawable?, description: String)
        fun showTierActionTriggers(
            tierName: String,
            actionTriggers: List<ActionTrigger>
        )
        fun hideTierActionTriggers()
        /**
         * Receives only the id, and the view builds the reward list from it.
         */
        fun loadTierRewards(tierId: Int)

        @NonNull
        override fun getContext(): Context
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the instance BaseModule already holds when there is one, otherwise builds a
             * new TierDetailsInteractor. routing follows the same rule with TierDetailsRouting.
             */
            override fun interactor(): Interactor = interactor ?: TierDetailsInteractor()
            override fun routing(): Routing = routing ?: TierDetailsRouting()
        }
    }
}
