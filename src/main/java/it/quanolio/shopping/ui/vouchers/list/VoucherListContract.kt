/*
 * A VIPER contract for the voucher list screen, declaring what the view, interactor and routing
 * must offer the presenter. The Module companion is where the presenter obtains its interactor and
 * routing.
 */
package it.quanolio.shopping.ui.vouchers.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Observable
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView

interface VoucherListContract {

    interface View: ViperView, ILifeCycleEventsSource {
        override fun getContext(): Context

        override fun getArgs(): Bundle

        /**
         * Exposed as a read-only Observable so the presenter can subscribe but not emit.
         */
        val viewEvents: Observable<VoucherListViewEvents>

        fun showVoucherList(vouchers: List<Voucher>)

        fun showEmptyState()
    }

    interface Interactor: ViperRxInteractor {

        /**
         * Returns synchronously; the presenter calls it on every resume and again on every item
         * click.
         */
        fun getVouchers(): List<Voucher>

        fun logStartView()

        fun logStopView()
    }

    @StabilityInferred(parameters = 1)
   class Module() {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Uses the interactor already held by BaseModule when one is set, otherwise creates a
             * new VoucherListInteractor; routing() follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: VoucherListInteractor()

            override fun routing(): Routing = routing ?: VoucherListRouting()
        }
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean

        fun goToVoucherDetail(voucherId: Int, idsToLoad: IntArray)
    }
}
