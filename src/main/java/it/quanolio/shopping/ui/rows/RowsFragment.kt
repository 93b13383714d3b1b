/*
 * Hosts a passive Epoxy list of rows whose contents RowsPresenter decides. The fragment only
 * renders RowsState values pushed through setState, and it forwards user and adapter events out
 * through uiEvents and viewHolderEvents. createPresenter reads back the arguments that newInstance
 * stored to build the presenter. Each new view gets the controller's adapter, and its event
 * streams are piped into the two subjects; onDestroyView undoes this. Errors and slow loads appear
 * as toasts on MainActivity, and their retry buttons send TryAgainClicked back to the presenter.
 */
package it.quanolio.shopping.ui.rows

import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf

import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.state.RowsState
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.showGoToSignIn
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData

/**
 * The class is also a lifecycle events emitter, delegating ILifeCycleEventsEmitter to its own
 * LifeCycleEventsEmitter instance, which onViewCreated binds.
 */
@StabilityInferred(parameters = 0)
class RowsFragment : ViperAiPassiveFragment<RowsContract.View>(), RowsContract.View, HomeTabVisibilityEventsSource,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    companion object {
        private const val ROWS_SCREEN_KEY = "rows_fragments_screen_key"
        private const val ROWS_LOCATION = "rows_location"
        private const val ROWS_DATA_ENDPOINT_ID = "rows_data_endpoint_id"

        /**
         * The casts in dataUrlBundle and createPresenter expect ROWS_LOCATION and ROWS_SCREEN_KEY
         * to be present, so the fragment must be built here; endpointId may stay null.
         */
        fun newInstance(rowsLocation: RowsLocation, screen: AnalyticsEvent.ScreenEnum, endpointId: Int? = null) =
            RowsFragment().apply {
                arguments = bundleOf(
                    ROWS_SCREEN_KEY to screen,
                    ROWS_LOCATION to rowsLocation,
                    ROWS_DATA_ENDPOINT_ID to endpointId
                )
            }
    }

    private lateinit var recyclerView: EpoxyRecyclerView

    /**
     * Created once per fragment, so it outlives a destroyed view; onCreateView attaches it to each
     * new RecyclerView and onDestroyView detaches it.
     */
    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    private val epoxyController by lazy { RowsListController(requireContext()) }

    /**
     * Lookup runs on every access against the current view. requireView throws if that happens
     * before the view exists.
     */
    private val mallContentProgressBar: ProgressBar
        get() = requireView().findViewById(R.id.progressBar_main_content)

    /**
     * Holds the controller subscriptions for the current view only. onDestroyView clears rather
     * than disposes it, because a disposed CompositeDisposable would at once dispose anything
     * added for the next view.
     */
    private val viewDisposables = CompositeDisposable()

    override val viewHolderEvents: PublishSubject<HomeTabViewHolderEvent> = PublishSubject.create()
    /**
     * The presenter subscribes to this in attachView. The controller streams are forwarded with
     * onError and onComplete too, so a terminal event from them ends this subject for good and
     * later events are dropped.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Rebuilt from the arguments on each access. For example, HOME with endpointId 42 gives
     * RowsDataUrlBundle("home", "42"). A null endpointId is stored as null, so getInt falls back
     * to -1 and the id becomes an empty string.
     */
    private val dataUrlBundle: RowsDataUrlBundle
        get() {
            val rowsLocation = arguments?.getSerializable(ROWS_LOCATION) as RowsLocation
            val urlString = rowsLocation.requestString
            // -1 marks a missing endpoint id
            val rowsEndpointId = arguments?.getInt(ROWS_DATA_ENDPOINT_ID, -1).let {
                if (it == -1) "" else it.toString()
            }

            return RowsDataUrlBundle(urlString, rowsEndpointId)
        }

    override fun getLayoutId(): Int = R.layout.fragment_rows

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            recyclerView = findViewById(R.id.epoxy_row)
            recyclerView.adapter = epoxyController.adapter

            epoxyVisibilityTracker.attach(recyclerView)

            // These are added once per created view while the controller outlives the view, so
            // without the clear in onDestroyView each recreation would add another forwarding
            // subscription.
            viewDisposables.add(epoxyController.getAdapterEvents()
                .subscribe(uiEvents::onNext, uiEvents::onError, uiEvents::onComplete))
            viewDisposables.add(epoxyController.getViewHolderEvents()
                .subscribe(viewHolderEvents::onNext, viewHolderEvents::onError, viewHolderEvents::onComplete))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        epoxyVisibilityTracker.detach(recyclerView)
        viewDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Each resume makes the presenter restart its load through switchMapCompletable,
        // cancelling any load still running from an earlier resume.
        uiEvents.onNext(RowsUiEvent.OnViewResumed)
    }

    private fun hideToastAndClearQueue() {
        // Toast calls do nothing unless the host is MainActivity; the same check guards every
        // dialog below.
        if (activity is MainActivity) {
            (activity as MainActivity).hideToastAndClearQueue()
        }
    }

    private fun showData(rows: List<Row>, enableLoadingStates: Boolean) {
        epoxyController.setRows(
            rows = rows, enableLoadingStates = enableLoadingStates,
            arePointsEnabled = AppStrategiesFactory.instance.isPointsEnabled
        )
    }

    private fun showErrorDialog(title: String, message: String) {
        if (activity is MainActivity) {
            (activity as MainActivity).showQuanolioToast(
                QuanolioToastData.ToastDataBuilder()
                    .setTitle(title)
                    .setMessage(message)
                    .setIcon(R.drawable.ic_rewards_warning)
                    .addToastButton(R.string.try_again) {
                        // The presenter answers TryAgainClicked by clearing the toasts and running
                        // the load again.
                        uiEvents.onNext(RowsUiEvent.TryAgainClicked)
                    }
                    .makeInfinite()
                    .setLeftBackgroundColor(R.color.toast_notification_error)
                    .build()
            )
        }
    }

    /**
     * The presenter sends this state when loading has not finished after eight seconds. It has no
     * button and stays until the next state clears the toast queue.
     */
    private fun showTakingLongerDialog() {
        if (activity is MainActivity) {
            (activity as MainActivity).showQuanolioToast(
                QuanolioToastData.ToastDataBuilder()
                    .setTitle(resources.getString(R.string.rewards_taking_longer_title))
                    .setMessage(context, R.string.rewards_taking_longer_price)
                    .setIcon(R.drawable.ic_rewards_warning)
                    .makeInfinite()
                    .setLeftBackgroundColor(R.color.toast_notification_warning)
                    .build()
            )
        }
    }

    private fun showTimeOutDialog() {
        if (activity is MainActivity) {
            (activity as MainActivity).showQuanolioToast(
                QuanolioToastData.ToastDataBuilder()
                    .setTitle(resources.getString(R.string.rewards_failed_price))
                    .setMessage(context, R.string.rewards_failed_subtitle)
                    .setIcon(R.drawable.ic_rewards_warning)
                    .addToastButton(R.string.try_again) {
                        uiEvents.onNext(RowsUiEvent.TryAgainClicked)
                    }
                    .makeInfinite()
                    .setLeftBackgroundColor(R.color.toast_notification_error)
                    .build()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLifecycleEventsEmitter()
    }

    /**
     * Every state that shows something first clears the toast queue, so a stale error or waiting
     * toast does not stay over newer content. Terminate only marks the end of a load in the
     * presenter and changes nothing here.
     */
    override fun setState(state: RowsState) {
        when (state) {
            is RowsState.DataLoadedState -> {
                hideToastAndClearQueue()
                showData(state.rows, state.enableLoadingStates)
            }
            is RowsState.ErrorState -> {
                hideToastAndClearQueue()
                showErrorDialog(state.err.getNetworkError().title, state.err.getNetworkError().message)
            }
            RowsState.TakingLongerState -> {
                hideToastAndClearQueue()
                showTakingLongerDialog()
            }
            RowsState.TimeOutState -> {
                hideToastAndClearQueue()
                showTimeOutDialog()
            }
            RowsState.Terminate -> {}
            RowsState.ClearToasts -> hideToastAndClearQueue()
        }.exhaustive
    }

    override fun showGoToSignInDialog() {
        showGoToSignIn {
            uiEvents.onNext(RowsUiEvent.GoToSignInClicked)
        }
    }

    override fun showInitialLoadingSpinner(show: Boolean) {
        if (show) {
            mallContentProgressBar.show()
        } else {
            mallContentProgressBar.gone()
        }
    }

    override fun createPresenter(): ViperPresenter<RowsContract.View> {
        val screen = arguments?.getSerializable(ROWS_SCREEN_KEY) as AnalyticsEvent.ScreenEnum
        return RowsPresenter(dataUrlBundle, screen)
    }
}
