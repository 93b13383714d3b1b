package it.quanolio.shopping.ui.tiers.details

import K2.b_2
import P2.a_2
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.NonNull
import io.reactivex.w_2
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.more.settings.update.BackHandlingRouting
import it.quanolio.shopping.ui.tiers.model.TierData

/**
 * Contract tying the tier details view, interactor and routing together under one presenter.
 */
interface TierDetailsContract {
    interface Routing : BackHandlingRouting<Activity> {
        override fun getRelatedContext(): Context?
        override fun attach(container: a_2)
        override fun detach(isFinishing: Boolean)
        override fun isContextAttached(): Boolean
    }

    interface Interactor : b_2 {
        override fun attach()
        override fun detach(retainInstance: Boolean)

        /**
         * Emits the tier data for tierId as a w_2.
         */
        fun getTierData(tierId: Int): w_2<TierData>
    }

    interface View : P2.b_2 {
        val args: Bundle
        /**
         * Carries user and lifecycle events from the view to the presenter.
         */
        val uiEvents: C3.b_2<TierDetailsEvent>

        fun showTierInfo(name: String, icon: Drawable?, description: String)
        fun showTierActionTriggers(
            tierName: String,
            actionTriggers: List<ActionTrigger>
        )
        fun hideTierActionTriggers()
        fun loadTierRewards(tierId: Int)

        /**
         * Narrowed to non-null, so implementations must always return a context.
         */
        @NonNull
        override fun getContext(): Context
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the stored instance when one is set. Otherwise each call builds a new one,
             * and this line does not store it.
             */
            override fun interactor(): Interactor = interactor ?: TierDetailsInteractor()
            override fun routing(): Routing = routing ?: TierDetailsRouting()
        }
    }
}
