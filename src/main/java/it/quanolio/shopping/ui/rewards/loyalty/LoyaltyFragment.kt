/*
 * Hosts the loyalty screen as a passive Moviper view. It creates a LoyaltyPresenter, pushes
 * ViewCreated, OnResume and SearchClicked onto a PublishSubject, and waits to be told which
 * sections to show. On view creation it always embeds the rewards rows list. The points info, tier
 * overview, tier list and wallet sections sit in their own holders and are made visible and filled
 * only when the matching show method is called. Those methods need the view to exist, since they
 * find their holders through requireView.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import io.reactivex.subjects.PublishSubject
import kotlin.Deprecated
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoDisplayMode
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoFragment
import it.quanolio.shopping.ui.rewards.wallet.WalletButtonFragment
import it.quanolio.shopping.ui.rows.RowsFragment
import it.quanolio.shopping.ui.rows.RowsLocation
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.tiers.list.TierListFragment
import it.quanolio.shopping.ui.tiers.overview.TierOverviewFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.startFragment

class LoyaltyFragment : ViperAiPassiveFragment<LoyaltyContract.View>(), LoyaltyContract.View,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {
    override fun createPresenter(): ViperPresenter<LoyaltyContract.View> {
        return LoyaltyPresenter()
    }

    /**
     * A PublishSubject delivers only to subscribers present at emission time, so an event pushed
     * before anyone subscribes is not replayed.
     */
    override val uiEvents: PublishSubject<LoyaltyEvent> = PublishSubject.create()

    /**
     * The lookup runs on first use and lazy then caches it, so it stays tied to the view present
     * at that moment. requireView throws if this is first read while no view exists.
     */
    private val infoFragmentHolder by lazy { requireView().findViewById<android.view.View>(R.id.frag_loyalty_info_fragment_holder) }

    override fun getLayoutId(): Int = R.layout.fragment_loyalty

    override fun getScreen(): AnalyticsEvent.ScreenEnum = AnalyticsEvent.ScreenEnum.LOYALTY

    /**
     * Throws ClassCastException if the hosting activity is not a CenteredTopBarOwner. The title is
     * fixed and the back button type is always NoBackButton. setHasOptionsMenu makes the fragment
     * take part in the menu, so onCreateOptionsMenu adds the top menu.
     */
    override fun initCustomToolbar(hasBackButton: Boolean) {
        (activity as CenteredTopBarOwner).configTopbar(
            StatusbarConfig.noOverrides,
            ToolbarConfig.Builder()
                .setTitle(getString(R.string.title_loyalty))
                .setBackButtonType(BackButtonType.NoBackButton)
                .build()
        )
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.top_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_top_menu_search) {
            uiEvents.onNext(LoyaltyEvent.SearchClicked)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        uiEvents.onNext(LoyaltyEvent.OnResume)
    }

    /**
     * The lifecycle emitter is bound before ViewCreated is emitted, and the rows list is started
     * after the event goes out.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLifecycleEventsEmitter()
        uiEvents.onNext(LoyaltyEvent.ViewCreated)
        startFragment(
            R.id.frag_loyalty_rows_holder,
            RowsFragment.newInstance(RowsLocation.REWARDS, AnalyticsEvent.ScreenEnum.LOYALTY)
        )
    }

    override fun showPointsInfoFragment() {
        infoFragmentHolder.show()
        startFragment(
            R.id.frag_loyalty_info_fragment_holder,
            ProfileInfoFragment.newInstance(ProfileInfoDisplayMode.LOYALTY)
        )
    }

    /**
     * Uses replace on the same holder as showPointsInfoFragment. Replace removes whatever fragment
     * that container holds, including a ProfileInfoFragment placed there, and a second call swaps
     * in a new TierOverviewFragment rather than adding another.
     */
    override fun showTiersInfoFragment() {
        infoFragmentHolder.show()
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.frag_loyalty_info_fragment_holder, TierOverviewFragment.newInstance(
                    TierOverviewFragment.DisplayMode.WITH_GET_POINTS_BUTTON,
                    AnalyticsEvent.ScreenEnum.LOYALTY
                )
            )
        }.commit()
    }

    override fun showTiersListFragment() {
        // Unlike the info holder, the tiers and wallet holders are looked up fresh on every call,
        // not cached.
        requireView().findViewById<android.view.View>(R.id.frag_loyalty_tiers_holder).show()
        startFragment(
            R.id.frag_loyalty_tiers_holder,
            TierListFragment()
        )
    }

    override fun showWalletFragment() {
        requireView().findViewById<android.view.View>(R.id.frag_loyalty_wallet_holder).show()
        startFragment(
            R.id.frag_loyalty_wallet_holder,
            WalletButtonFragment()
        )
    }
}
