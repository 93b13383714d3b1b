/*
 * Shows a list of malls in a RecyclerView and turns taps on rows into MallItemClicked events on
 * viewEvents, while exposing contract View methods that toggle a loading dialog, an error dialog,
 * an info panel and the list itself. The presenter comes from createPresenter, and lifecycle
 * events come from a delegated emitter that onCreate binds. Views are looked up lazily, so they
 * resolve only on first use, after the layout from getLayoutId is in place.
 */
package it.quanolio.shopping.ui.mall.viper

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.mall.MallSelectorViewEvents
import it.quanolio.shopping.ui.mall.adapter.MallSelectorAdapter
import it.quanolio.shopping.ui.mall.adapter.MallSelectorItem
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.dpToPx
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject

class MallSelectorActivity :
    ViperAiPassiveActivity<MallSelectorContract.View>(),
    MallSelectorContract.View,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {
    /**
     * A PublishSubject hands each event only to observers already subscribed, so clicks sent
     * before anyone subscribes are dropped.
     */
    override val viewEvents: PublishSubject<MallSelectorViewEvents> = PublishSubject.create()
    override fun getLayoutId(): Int
        = R.layout.fragment_mall_selector

    /**
     * The lookup is lazy, so these views must not be read before the layout is set, or
     * findViewById would find nothing for a non-null type.
     */
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.rv_list) }
    private val infoContainer: ConstraintLayout by lazy { findViewById(R.id.rl_info_container) }

    /**
     * Built lazily so that context is read on first use rather than when the activity object is
     * constructed.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy { ProgressDialogDelegate(context) }

    //region MallSelectorContract.View

    override fun showLoadingDialog() = loadingDialog.show()

    override fun hideLoadingDialog() = loadingDialog.dismiss()

    /**
     * The OK button has an empty listener, so tapping it only closes the dialog.
     */
    override fun showErrorDialog(message: String) {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.error))
            .setMessage(message)
            .setPositiveButton(R.string.ok_button) { _, _ -> }
            .show()
    }

    override fun showInfoModal(show: Boolean) {
        if (show) infoContainer.show() else infoContainer.gone()
    }

    override fun showMallList(malls: List<MallSelectorItem>) {
        // Each call builds a new adapter, which replaces the previous list entirely; row taps come
        // back by position through onMallItemClicked.
        recyclerView.adapter = MallSelectorAdapter(malls, ::onMallItemClicked)
    }

    //endregion

    //region BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLifecycleEventsEmitter()
        setupToolbar()
        setInfoContainer()
    }

    override fun createPresenter(): ViperPresenter<MallSelectorContract.View> = MallSelectorPresenter()

    //endregion

    private fun onMallItemClicked(index: Int) {
        // Sends the position the adapter reports, not a mall id.
        viewEvents.onNext(MallSelectorViewEvents.MallItemClicked(index))
    }

    private fun setupToolbar() {
        val toolbar = findViewById<TopBar>(R.id.toolbar)
        configTopBar(
            toolbar,
            StatusbarConfig.noOverrides,
            ToolbarConfig.Builder()
                .setTitle(getString(R.string.organization_list_title))
                .build()
        )
    }

    /**
     * cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so the first four values round only the top corners, by 10dp converted to
     * pixels. The cast throws if the background is not a GradientDrawable.
     */
    private fun setInfoContainer() {
        // rounded top corners
        val radius = context.dpToPx(10)
        (infoContainer.background as GradientDrawable).cornerRadii = floatArrayOf(
            radius,
            radius,
            radius,
            radius,
            0f,
            0f,
            0f,
            0f
        )
    }

}
