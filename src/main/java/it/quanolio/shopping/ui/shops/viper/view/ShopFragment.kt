/*
 * Hosts the shops screen. It shows either grouped shop categories or a flat shop list in one
 * RecyclerView. Clicks, adapter events, dialog buttons and onboarding-sheet outcomes are turned
 * into ShopEvent values and pushed onto uiEvents. The ShopContract.View overrides are the inbound
 * side and swap adapters, toggle expansion or change the toolbar arrow. The analytics screen comes
 * from the fragment arguments set by newInstance and is also passed to ShopPresenter and to the
 * list adapter.
 */
package it.quanolio.shopping.ui.shops.viper.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.ViperTrackingFragment
import it.quanolio.shopping.ui.home.check_in.actions.followxshops.FollowShopsActivity
import it.quanolio.shopping.ui.shops.ShopRecyclerViewAdapter
import it.quanolio.shopping.ui.shops.viper.ShopContract
import it.quanolio.shopping.ui.shops.viper.ShopEvent
import it.quanolio.shopping.ui.shops.viper.ShopPresenter
import it.quanolio.shopping.ui.shops.viper.view.adapter.CategoryAdapter
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import it.quanolio.shopping.util.widgets.emplatebottomsheet.BottomSheetActivity
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnCollapseListener
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnSkipListener
import org.koin.android.ext.android.inject

class ShopFragment : ViperTrackingFragment<ShopContract.View>(), ShopContract.View {

    private lateinit var recyclerView: RecyclerView

    /**
     * Single outbound stream for this view. Because it is a PublishSubject, anything emitted
     * before a subscriber attaches is not replayed.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Holds the forwarding subscription from the category adapter so onDestroyView can cut it and
     * a later onViewCreated does not forward each event twice.
     */
    private var adapterEventsDisposable: Disposable? = null

    /**
     * Created once per fragment instance, so it outlives view recreation and is reused by every
     * showShopCategories call.
     */
    private val flexibleAdapter: CategoryAdapter by lazy {
        CategoryAdapter(mutableListOf())
    }

    private val shopSubscriptionsManager: IShopSubscriptionsManager by inject()

    /**
     * Built from the context on first showLoading or hideLoading, so that first call has to happen
     * while the fragment is attached.
     */
    private val progressDialogDelegate: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(context!!)
    }
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        // Each dialog button press is reported as a DialogButtonClicked event carrying both the
        // dialog type and the button type.
        AlertDialogDelegate(requireContext()) { dialogType, dialogButtonType ->
            uiEvents.onNext(
                ShopEvent.DialogButtonClicked(
                    dialogType,
                    dialogButtonType
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before LoadShops is emitted, so the onboarding sheet, when there is one, is
        // requested before loading starts.
        handleShopListOnBoarding()

        // Adapter events and errors are relayed unchanged into uiEvents.
        adapterEventsDisposable = flexibleAdapter.adapterEvents
            .subscribe(uiEvents::onNext, uiEvents::onError)

        uiEvents.onNext(ShopEvent.LoadShops)
    }

    override fun onDestroyView() {
        // Sticky headers are turned off before the view goes away, because the adapter instance
        // survives into the next view.
        flexibleAdapter.setStickyHeaders(false)
        adapterEventsDisposable?.dispose()
        adapterEventsDisposable = null
        // Emitted before super.onDestroyView so the event is still sent while this view is in
        // place.
        uiEvents.onNext(ShopEvent.OnDestroyView)
        super.onDestroyView()
    }

    override fun updateAlertDialog(state: AlertDialogState) {
        alertDialogDelegate.handleDialogsState(state)
    }

    override val screen: AnalyticsEvent.ScreenEnum get() {
        // A fragment built through newInstance(X) reports X. One created without arguments, or
        // with a value of another type under the key, falls back to SHOPS.
        return (arguments?.getSerializable(SHOP_FRAGMENT_SCREEN_KEY) as? AnalyticsEvent.ScreenEnum)
            ?: AnalyticsEvent.ScreenEnum.SHOPS
    }

    override fun getLayoutId(): Int = R.layout.shop_list_fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The toolbar is configured and the lateinit recyclerView is assigned here, before
        // onResume or any show method reads it.
        return inflater.inflate(R.layout.shop_list_fragment, container, false).also { view ->
            configToolbar()
            recyclerView = view.findViewById(R.id.fragment_shop_list)
            with(recyclerView) {
                layoutManager = LinearLayoutManager(this@ShopFragment.context)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws whichever adapter is attached. Before the first show call there is none, and the
        // safe call does nothing.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun configToolbar() {
        (activity as? CenteredTopBarOwner)?.configTopbar(
            statusbarConfig = StatusbarConfig.noOverrides,
            toolbarConfig = ToolbarConfig
                .Builder()
                .collapseOnScroll()
                .setTitle(getString(R.string.shops))
                .setBackButtonType(BackButtonType.NoBackButton)
                .build()
        )
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_shop_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search ->
                uiEvents.onNext(ShopEvent.StartSearchEvent)
        }
        // Returns true for every item, not only search, so all menu selections are treated as
        // handled here.
        return true
    }

    private fun handleShopListOnBoarding() {
        // Onboarding sheets are only shown when the host activity can display them; otherwise the
        // whole step is skipped.
        if (activity is BottomSheetActivity) {
            val onboardingStrategy =
                AppStrategiesFactory
                    .getInstance()
                    .onboardingStrategy

            // A redirecting sheet gets both collapse and skip listeners, while a confirmable one
            // only gets a collapse listener. Any other value, including null, shows nothing.
            when (val data = onboardingStrategy.quickGuideOnShopsList) {
                is RedirectingBottomSheetData -> {

                    (activity as BottomSheetActivity).showRedirectPersistentBottomSheet(
                        data,
                        bottomSheetCollapseListener = object : OnCollapseListener {
                            override fun onCollapse() {
                                // Collapsing records the follow-shops guide as shown, then reports
                                // the intro as done.
                                OnboardingChecker.markQuickGuideFollowShopsAsShown()
                                uiEvents.onNext(ShopEvent.IntroShopsSubscribedEvent)
                            }
                        },
                        bottomSheetSkipListener = object : OnSkipListener {
                            override fun onSkip() {
                                // Skipping records nothing as shown and only emits the skip event.
                                uiEvents.onNext(ShopEvent.ShopFollowSkipEvent)
                            }
                        })
                }
                is ConfirmableBottomSheetData -> {
                    (activity as BottomSheetActivity)
                        .showConfirmPersistentBottomSheet(
                            data,
                            bottomSheetCollapseListener = object : OnCollapseListener {
                                override fun onCollapse() {
                                    // Here the adjust-shops guide is the one marked as shown,
                                    // although the same intro event follows.
                                    OnboardingChecker.markQuickGuideAdjustShopsAsShown()
                                    uiEvents.onNext(ShopEvent.IntroShopsSubscribedEvent)
                                }
                            })
                }
                else -> {
                    // nothing
                }
            }
        }
    }

    /**
     * Only has an effect when hosted by FollowShopsActivity.
     */
    private fun onFollowUpdated() {
        (activity as? FollowShopsActivity)?.onFollowUpdated()
    }

    /**
     * Inside FollowShopsActivity the category list has no sticky headers; in every other host it
     * does.
     */
    private fun shouldUseStickyHeaders() = activity !is FollowShopsActivity

    override fun createPresenter(): ShopContract.Presenter = ShopPresenter(screen)

    override fun showShopCategories(categoryItems: List<CategoryItem>) {
        // Re-attaches the shared category adapter, replacing a flat shop adapter if one was set.
        recyclerView.adapter = flexibleAdapter
        flexibleAdapter.setStickyHeaders(shouldUseStickyHeaders())
        flexibleAdapter.updateList(categoryItems)
    }

    override fun showShopList(shops: List<Shop>) {
        // A new adapter is built on each call. The cast to Activity throws if the fragment is
        // detached, and follow changes are passed back through onFollowUpdated.
        recyclerView.adapter = ShopRecyclerViewAdapter(
            activity as Activity,
            screen,
            shops,
            this::onFollowUpdated,
            shopSubscriptionsManager
        )
    }

    override fun updateData() {
        // Redraws the category adapter even when the flat list is the one on screen.
        flexibleAdapter.notifyDataSetChanged()
        onFollowUpdated()
    }

    override fun showLoading() {
        progressDialogDelegate.show()
    }

    override fun hideLoading() {
        progressDialogDelegate.dismiss()
    }

    override fun showExpandedArrow() {
        (activity as? CenteredTopBarOwner)?.configToolbarBackButton(
            BackButtonType.CustomBackButton(R.drawable.vector_drawable_angle_down,
                R.color.white) {
                // The click sends the current expansion state instead of toggling locally, so the
                // receiver decides whether to expand or collapse all. The angle-down and angle-up
                // variants differ only in their icon.
                uiEvents.onNext(ShopEvent.ToggleExpansionForList(flexibleAdapter.hasExpandedItems()))
            }
        )
    }

    override fun showCollapsedArrow() {
        (activity as? CenteredTopBarOwner)?.configToolbarBackButton(
            BackButtonType.CustomBackButton(R.drawable.vector_drawable_angle_up, R.color.white) {
                uiEvents.onNext(
                    ShopEvent.ToggleExpansionForList(flexibleAdapter.hasExpandedItems())
                )
            }
        )
    }

    override fun hideExpandAllButton() {
        (activity as? CenteredTopBarOwner)?.configToolbarBackButton(BackButtonType.NoBackButton)
    }

    override fun hasExpandedItems() = flexibleAdapter.hasExpandedItems()

    override fun expandAll() { flexibleAdapter.expandAll() }

    override fun collapseAll() { flexibleAdapter.collapseAll() }

    companion object {

        private const val SHOP_FRAGMENT_SCREEN_KEY = "shop_fragment_screen_key"

        fun newInstance(screenEnum: AnalyticsEvent.ScreenEnum) = ShopFragment().apply {
            // The screen value is stored in the arguments so the screen getter can read it after
            // the fragment is recreated.
            arguments = bundleOf(SHOP_FRAGMENT_SCREEN_KEY to screenEnum)
        }
    }
}
