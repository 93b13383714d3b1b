package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.w_2

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

interface FollowShopsContract {

    interface View : P2.b_2 {

        val context: Context

        val args: Bundle

        val uiEvents: C3.b_2<FollowShopsEvent>

        fun showLoading()

        fun showLongLoading()

        fun showError()

        fun showSuccess(message: String)
    }

    interface Interactor : K2.b_2 {

        fun loadShops(): w_2<List<Shop>>

        fun followXShops(shopIds: List<Int>): w_2<ActionResult>
    }

    interface Routing : O2.b_2<Activity> {
        val relatedContext: Context?
        val isContextAttached: Boolean

        fun goToActionRewardSuccessScreen(
                title: String,
                subtitle: String,
                rewardCardConfig: RowRewardCardConfig
        )
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun routing(): Routing {
                // Each call without a preset routing builds a new FollowShopsRouting, so callers
                // must not expect a shared instance.
                return Companion.routing ?: FollowShopsRouting()
            }

            override fun interactor(): Interactor {
                // Same rule as routing: a preset interactor wins, otherwise a new one is made per
                // call.
                return Companion.interactor ?: FollowShopsInteractor()
            }
        }
    }
}
