/*
 * Hosts the home screen and creates its presenter. It forwards lifecycle moments as UI events, and
 * the presenter answers by calling the show and hide methods, which swap child fragments into the
 * header and profile containers. On view creation it also embeds the rows list, styles the top bar
 * from the app strategy config, pads it below the status bar and asks for home tab permissions.
 */
package it.quanolio.shopping.ui.home.holder

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.ViperTrackingFragment
import it.quanolio.shopping.ui.home.header.HomeHeaderFragment
import it.quanolio.shopping.ui.home.top.mall_info.MallInfoFragment
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoDisplayMode
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoFragment
import it.quanolio.shopping.ui.rows.RowsFragment
import it.quanolio.shopping.ui.rows.RowsLocation
import it.quanolio.shopping.util.events.AnalyticsEvent

class HomeFragment : ViperTrackingFragment<HomeContract.View>(), HomeContract.View {

    override fun getLayoutId(): Int =
        R.layout.fragment_home

    override val screen: AnalyticsEvent.ScreenEnum
        get() = AnalyticsEvent.ScreenEnum.HOME

    /**
     * A PublishSubject replays nothing, so events emitted before the presenter subscribes in
     * attachView are lost.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Replace drops whatever fragment already sits in the container. Allowing state loss lets the
     * commit go through even after the state is saved, but such a change may not survive
     * restoration.
     */
    private fun displayFragment(fragment: Fragment, @IdRes containerId: Int, tag: String? = null) {
        childFragmentManager.beginTransaction().apply {
            replace(containerId, fragment, tag)
        }.commitAllowingStateLoss()
    }

    override fun createPresenter(): ViperPresenter<HomeContract.View> {
        return HomePresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): android.view.View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every view creation, so a fresh rows fragment replaces any earlier one in the
        // container.
        displayFragment(RowsFragment.newInstance(RowsLocation.HOME, AnalyticsEvent.ScreenEnum.HOME), R.id.fragmentRows)
        return v
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so the presenter rebuilds the header or profile and mall sections
        // each time the screen comes back.
        uiEvents.onNext(HomeUiEvents.OnResume)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter maps this event to the routing's first-login action, so the action is
        // attempted on each view creation, recreations included.
        uiEvents.onNext(HomeUiEvents.OnViewCreated)
        val homeHeaderConfig = AppStrategiesFactory.instance.homeHeaderConfig
        view.findViewById<View>(R.id.topBarLayout).background = homeHeaderConfig.background.get()

        // Keeps the top bar below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.constraintRootLayout)) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding follows the status bar inset; left, right and bottom padding
            // are reset to zero.
            view.findViewById<View>(R.id.topBarLayout).setPadding(0, statusBarInsets.top, 0, 0)
            // Consuming the insets keeps them from reaching the child views, so the status bar gap
            // is not added twice.
            insets.consumeSystemWindowInsets()
        }

        (activity as CenteredTopBarOwner).configTopbar(
            statusbarConfig = homeHeaderConfig.statusBarConfig,
            toolbarConfig = ToolbarConfig.Builder().hideToolbar().build()
        )
        // requireActivity throws if the fragment is not attached.
        AppStrategiesFactory.instance.permissionsStrategy.askHomeTabPermissionsAndIgnoreResponse(requireActivity())
    }

    override fun showHeader() {
        // Shares its container with showMallInfo, so whichever call runs last replaces the other
        // fragment.
        displayFragment(HomeHeaderFragment(), R.id.topBarHeaderContainer)
    }

    override fun showMallInfo() {
        displayFragment(MallInfoFragment(), R.id.topBarHeaderContainer)
    }

    override fun showProfileInfo() {
        // Each call replaces the profile fragment with a new instance; the tag lets it be found in
        // the child fragment manager.
        displayFragment(ProfileInfoFragment.newInstance(ProfileInfoDisplayMode.HOME), R.id.profileInfoContainer, "profile_info_fragment")
        view?.apply {
            // The container is only made visible here; hideProfileInfo hides it but leaves the
            // fragment attached.
            findViewById<FrameLayout>(R.id.profileInfoContainer)?.visibility = android.view.View.VISIBLE
        }
    }

    override fun hideProfileInfo() {
        view?.apply {
            findViewById<FrameLayout>(R.id.profileInfoContainer)?.visibility = android.view.View.GONE
        }
    }
}
