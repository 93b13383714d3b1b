/*
 * Declares the tier overview screen's pieces: the view operations the presenter drives, the stream
 * of user events it reads, and a module that supplies the interactor and routing.
 */
package it.quanolio.shopping.ui.tiers.overview

import android.app.Activity

import io.reactivex.subjects.PublishSubject

import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.util.events.AnalyticsEvent

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView

interface TierOverviewContract {

    interface View : ViperView {
        val uiEvents: PublishSubject<TierOverviewEvent>

        fun hideGetPointsButton()

        fun showGetPointsButton()

        fun showTierOverview(tier: Tier, points: Int, isLoyaltyCard: Boolean)

        fun showActionsCard(screen: AnalyticsEvent.ScreenEnum)
    }

    interface Routing : ViperRxRouting<Activity>

    interface Interactor : ViperRxInteractor

    class Module {
        companion object :
            BaseModule<Interactor, Routing>() {
            /**
             * Returns the inherited interactor when one is set, otherwise a fresh
             * TierOverviewInteractor on each call; routing below follows the same rule.
             */
            override fun interactor(): Interactor =
                interactor ?: TierOverviewInteractor()

            override fun routing(): Routing =
                routing ?: TierOverviewRouting()
        }
    }
}
