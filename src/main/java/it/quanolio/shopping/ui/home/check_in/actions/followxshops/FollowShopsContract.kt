/*
 * Declares the parts of the follow-shops screen. The View emits FollowShopsEvent values on
 * uiEvents and shows loading, long loading, error or success states. The Interactor loads shops
 * and submits the chosen shop ids, each as a Single. The Routing opens the reward success screen
 * from the attached Activity.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.subjects.PublishSubject
import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

interface FollowShopsContract {

    interface View : ViperView {

        override fun getContext(): Context

        override fun getArgs(): Bundle?

        val uiEvents: PublishSubject<FollowShopsEvent>

        fun showLoading()

        fun showLongLoading()

        fun showError()

        fun showSuccess(message: String)
    }

    interface Interactor : ViperRxInteractor {

        fun loadShops(): Single<List<Shop>>

        fun followXShops(shopIds: List<Int>): Single<ActionResult>
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean

        fun goToActionRewardSuccessScreen(
                title: String,
                message: String,
                rewardCardConfig: RowRewardCardConfig
        )
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun routing(): Routing {
                // Each call returns the instance stored in BaseModule when one is set, and
                // otherwise creates a new default instance. The interactor follows the same rule.
                return Companion.routing ?: FollowShopsRouting()
            }

            override fun interactor(): Interactor {
                return Companion.interactor ?: FollowShopsInteractor()
            }
        }
    }
}
