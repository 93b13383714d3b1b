/*
 * Shows the guest's vouchers either as a list or as an empty-state panel, acting as a passive view
 * for VoucherListPresenter. The presenter decides which of showVoucherList or showEmptyState to
 * call, and this activity only swaps the visibility of the two widgets. Taps on rows flow back
 * through viewEvents as item-click events. The lifecycle events come from the delegated
 * LifeCycleEventsEmitter, which is bound in onCreate; the presenter loads the list and logs
 * analytics from them.
 */
package it.quanolio.shopping.ui.vouchers.list

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.vouchers.list.adapter.VoucherListAdapter
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

@StabilityInferred(parameters = 0)
class VoucherListActivity : ViperAiPassiveActivity<VoucherListContract.View>(), VoucherListContract.View,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    override fun getLayoutId(): Int = R.layout.voucher_list_activity

    /**
     * A PublishSubject only delivers clicks emitted after a subscriber exists, so taps reach the
     * presenter only once attachView has subscribed to it.
     */
    override val viewEvents: PublishSubject<VoucherListViewEvents> = PublishSubject.create()

    /**
     * Both views are looked up lazily on first use, after the layout from getLayoutId has been
     * set, so they must not be touched before that.
     */
    private val voucherList by lazy { findViewById<RecyclerView>(R.id.voucherList) }
    private val emptyState by lazy { findViewById<ConstraintLayout>(R.id.emptyState) }

    override fun createPresenter(): ViperPresenter<VoucherListContract.View> = VoucherListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter's list loading and its start/stop logging listen to the lifecycle events
        // this binding makes the delegated emitter produce.
        bindLifecycleEventsEmitter()

        setupToolbar()
    }

    private fun setupToolbar() {
        configTopBar(
            findViewById<TopBar>(R.id.topBar),
            StatusbarConfig.noOverrides,
            ToolbarConfig.Builder()
                .setTitle(getString(R.string.vouchers_title))
                .setBackButtonType(
                    BackButtonType.CustomBackButton(R.drawable.icon_back, R.color.extra_low) {
                        // The custom back button closes this screen rather than navigating
                        // elsewhere.
                        finish()
                    }
                )
                .build()
        )
    }

    override fun showVoucherList(vouchers: List<Voucher>) {
        // A new adapter is built on each call, so each reload from the presenter fully replaces
        // the rows shown before.
        voucherList.adapter = VoucherListAdapter(vouchers, ::onVoucherItemClicked)
        voucherList.show()
        // The list and the empty state are kept mutually exclusive: showing one always hides the
        // other.
        emptyState.gone()
    }

    override fun showEmptyState() {
        voucherList.gone()
        emptyState.show()
    }

    private fun onVoucherItemClicked(id: Int) {
        // The adapter passes only the tapped voucher's id, which is wrapped in the event the
        // presenter filters for.
        viewEvents.onNext(VoucherListViewEvents.VoucherItemClicked(id))
    }

}
