/*
 * Provides an abstract base fragment that renders Loadable items in an Epoxy recycler view and
 * reports user and lifecycle events through uiEvents. newInstance stores ListFragmentData in the
 * arguments. onViewCreated reads that data back, sets up the recycler view and the top bar, and
 * then emits ExtrasReceived; every onResume then emits OnResume with the same data. The other side
 * of the view calls showItems or one of the toast methods, and the error and timeout toasts emit
 * TryAgainClicked from their retry button. Subclasses supply the view ids and the per-item model
 * builder.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat

import io.reactivex.subjects.PublishSubject

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastManager
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.view.ViperView

abstract class EpoxyListFragment <ViewType: ViperView, ItemType> :
    ViperEpoxyListView<ItemType>,
    ViperAiPassiveFragment<ViewType>(),
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter()
{
    companion object {
        /**
         * The key that newInstance writes to the arguments and getExtrasData reads from them.
         */
        const val EXTRAS_DATA = "list_fragment_extras_data"

        /**
         * Returns the same fragment instance with the data attached. It must run before the view
         * is created, because getExtrasData fails if the key is missing.
         */
        fun <T : EpoxyListFragment<*,*>> newInstance(
            listFragment: T,
            fragmentData: ListFragmentData
        ): T {

            // Reusing an existing bundle keeps any arguments that were already set on the
            // fragment.
            val bundle = listFragment.arguments ?: Bundle()
            bundle.putParcelable(EXTRAS_DATA, fragmentData)
            listFragment.arguments = bundle

            return listFragment
        }
    }

    /**
     * As a PublishSubject it does not replay events, so an observer that subscribes after
     * onViewCreated misses ExtrasReceived.
     */
    override val uiEvents = PublishSubject.create<AllListUiEvents>()
    override val viewHolderEvents = PublishSubject.create<EpoxyViewHolderEvent<Loadable<ItemType>>>()

    // region : Private variables
    private var quanolioToastManager: QuanolioToastManager? = null
    /**
     * Assigned in onViewCreated; onResume and the retry buttons read it later, and reading it
     * before assignment throws.
     */
    private lateinit var listData: ListFragmentData

    private lateinit var recyclerView: EpoxyRecyclerView
    /**
     * Created once per fragment instance and attached to the recycler view in setupRecyclerView.
     */
    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    // endregion

    // region : Functions needed
    @IdRes
    abstract fun getTopBarRes(): Int

    @IdRes
    abstract fun getEpoxyRecyclerViewRes(): Int

    /**
     * Written as an EpoxyController extension so that subclasses can add models directly inside
     * withModels; it is called once for each item with that item's position.
     */
    abstract fun EpoxyController.createItemView(
        index: Int,
        item: Loadable<ItemType>
    )
    // endregion

    private fun getExtrasData(): ListFragmentData {
        // If the arguments are null or lack the key, let yields null and the cast throws, so the
        // fragment must come from newInstance.
        return arguments?.let {
            BundleCompat.getParcelable(
                it,
                EXTRAS_DATA,
                ListFragmentData::class.java
            )
        } as ListFragmentData
    }

    // region : Private functions
    private fun setupQuanolioToastManager() {
        this.view?.findViewById<RelativeLayout>(
            R.id.fragment_player_progress_container
        )?.let {
            // Runs only when the container exists in this view; otherwise the manager keeps its
            // previous value, which may be null.
            quanolioToastManager = QuanolioToastManager(context!!, it)
        }
    }

    private fun setupRecyclerView(view: View) {
        // Assigned here, so a showItems call before onViewCreated throws because the property is
        // still uninitialized.
        recyclerView = view.findViewById(getEpoxyRecyclerViewRes())
        recyclerView.setItemSpacingRes(R.dimen.medium_spacing)
        epoxyVisibilityTracker.attach(recyclerView)
    }

    private fun setupToolbar(title: String) {

        // The host must be an AppCompatActivity, otherwise an exception is thrown.
        val activity: AppCompatActivity = this.activity as? AppCompatActivity
            ?: throw Exception("Activity must be an instance and AppCompatActivity")

        // The back button finishes the whole host activity, and a missing top bar view throws.
        view?.findViewById<CenteredTopBar>(getTopBarRes())?.let {
            activity.configTopBar(
                it,
                StatusbarConfig.noOverrides,
                ToolbarConfig.Builder()
                    .collapseOnScroll()
                    .setBackButtonType(
                        BackButtonType.CustomBackButton(
                            R.drawable.ic_arrow_back,
                            R.color.white
                        ) { activity.finish() })
                    .setTitle(title)
                    .build()
            )
        } ?: throw Exception("CenteredTopBar not found")

    }

    private fun showQuanolioToast(data: QuanolioToastData) {
        // Rebuilt before every toast, so hideToastAndClearQueue acts only on the most recently
        // created manager.
        setupQuanolioToastManager()
        quanolioToastManager?.show(data)
    }

    // endregion

    // region : ViperEpoxyListView
    override fun hideToastAndClearQueue() {
        // Does nothing until some toast has created a manager.
        quanolioToastManager?.hideToastAndClearQueue()
    }
    // endregion

    // region : Override Fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        bindLifecycleEventsEmitter()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including the first, so observers get ExtrasReceived first and
        // then OnResume.
        uiEvents.onNext(AllListUiEvents.OnResume(listData))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because the toolbar title and the ExtrasReceived event both need
        // listData.
        listData = getExtrasData()
        setupRecyclerView(view)
        setupToolbar(listData.pageTitle)
        // Emitted last, so a handler that reacts synchronously finds the recycler view and the
        // toolbar ready.
        uiEvents.onNext(AllListUiEvents.ExtrasReceived(listData))
    }
    // endregion

    // region : ViperEpoxyListView
    override fun showErrorDialog(title: String, message: String) {
        // The toast stays until it is dismissed, and its retry button emits TryAgainClicked with
        // the current listData.
        showQuanolioToast(
            QuanolioToastData.ToastDataBuilder()
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.game_error_icon)
                .addToastButton(
                    R.string.all_tryagain_button
                ) { uiEvents.onNext(AllListUiEvents.TryAgainClicked(listData)) }
                .makeInfinite()
                .setLeftBackgroundColor(R.color.player_error_background)
                .build()
        )
    }

    override fun showItems(items: List<Loadable<ItemType>>) {
        // Each call builds the models from the given list alone; an empty list produces no rows.
        recyclerView.withModels {
            items.forEachIndexed{ index, item -> createItemView(index, item) }
        }
        // Replays the layout animation for the newly built rows.
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Unlike the error and timeout toasts, this one has no retry button.
     */
    override fun showItsTakingLongerToast() {
        showQuanolioToast(
            QuanolioToastData.ToastDataBuilder()
                .setTitle(resources.getString(R.string.all_nothingload_title))
                .setMessage(context, R.string.all_nothingload_description)
                .setIcon(R.drawable.game_error_icon)
                .makeInfinite()
                .build()
        )
    }

    /**
     * Matches the error toast but takes its texts from resources and keeps the default background
     * color.
     */
    override fun showTimeOutDialogToast() {
        showQuanolioToast(
            QuanolioToastData.ToastDataBuilder()
                .setTitle(resources.getString(R.string.all_timeout_title))
                .setMessage(context, R.string.all_timeout_description)
                .setIcon(R.drawable.game_error_icon)
                .addToastButton(
                    R.string.all_tryagain_button
                ) { uiEvents.onNext(AllListUiEvents.TryAgainClicked(listData)) }
                .makeInfinite()
                .build()
        )
    }
    // endregion
}
