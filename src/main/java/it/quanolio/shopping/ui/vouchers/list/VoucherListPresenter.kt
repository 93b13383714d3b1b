/*
 * Wires the view's lifecycle and click streams to the interactor and routing when the view
 * attaches. Each AfterOnResume reloads the vouchers and shows the list or the empty state. A tap
 * opens the details screen, and start/stop lifecycle events are logged.
 */
package it.quanolio.shopping.ui.vouchers.list

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@StabilityInferred(parameters = 0)
class VoucherListPresenter: BaseRxPresenter<VoucherListContract.View, VoucherListContract.Interactor, VoucherListContract.Routing>(),
    ViperPresenter<VoucherListContract.View> {

    override fun attachView(view: VoucherListContract.View) {
        super.attachView(view)

        // All three streams are registered through addSubscription, so the base presenter keeps
        // hold of them instead of leaving them unreferenced.
        listOf(
            loadVoucherList(view.lifecycleEvents),
            itemClick(view.viewEvents),
            logStartStopView(view.lifecycleEvents)
        ).forEach {
            addSubscription(it)
        }
    }

    private fun itemClick(events: Observable<VoucherListViewEvents>) = events.ofType(VoucherListViewEvents.VoucherItemClicked::class.java)
        .subscribeSafe {
            // The id list is rebuilt from the interactor at tap time, so it reflects the vouchers
            // stored at that moment.
            routing.goToVoucherDetail(it.id, interactor.getVouchers().map { it.idAsInt }.toIntArray())
        }

    /**
     * Reloading on every resume means coming back from the details screen refreshes the list.
     */
    private fun loadVoucherList(events: Observable<ViewLifecycleEvent>) = events.ofType(ViewLifecycleEvent.AfterOnResume::class.java)
        .map { interactor.getVouchers() }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe {
            // An empty list, for example when no local guest exists, shows the empty state instead
            // of an empty list.
            if (it.isNullOrEmpty()) {
                view?.showEmptyState()
            } else {
                view?.showVoucherList(it)
            }
        }


    private fun logStartStopView(events: Observable<ViewLifecycleEvent>) =
        events.subscribeOn(Schedulers.io())
            .doOnNext {
                // Only AfterOnStart and BeforeOnStop are logged; all other lifecycle events are
                // ignored.
                when (it) {
                    ViewLifecycleEvent.AfterOnStart -> interactor.logStartView()
                    ViewLifecycleEvent.BeforeOnStop -> interactor.logStopView()
                    else -> {}
                }
            }.subscribeSafe()

    override fun createInteractor(): VoucherListContract.Interactor = VoucherListContract.Module.interactor()

    override fun createRouting(): VoucherListContract.Routing  = VoucherListContract.Module.routing()
}
