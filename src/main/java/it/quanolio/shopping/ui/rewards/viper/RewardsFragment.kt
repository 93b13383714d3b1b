/*
 * A passive VIPER view for the rewards screen that does only what its presenter tells it. It swaps
 * the auth or loyalty fragment into R.id.content and can show a location-permission dialog. Each
 * onResume is pushed into uiEvents so the presenter can recheck login state.
 */
package it.quanolio.shopping.ui.rewards.viper

import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rewards.loyalty.LoyaltyFragment
import it.quanolio.shopping.ui.signup.auth.AuthFragment
import it.quanolio.shopping.util.widgets.LocationPermissionDialog
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class RewardsFragment : ViperAiPassiveFragment<RewardsContract.View>(), RewardsContract.View {

    override val uiEvents: PublishSubject<RewardsEvent> = PublishSubject.create()

    override fun getLayoutId(): Int = R.layout.sc_fragment_rewards

    /**
     * replace removes whatever child is in the container, so repeated calls leave a single child.
     * commit only schedules the transaction, and it throws if the fragment's state is already
     * saved.
     */
    private fun replaceContentFragment(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    override fun createPresenter(): ViperPresenter<RewardsContract.View> = RewardsPresenter()

    override fun onResume() {
        super.onResume()
        // Sent after super.onResume. The presenter subscribes in attachView, and a resume sent
        // before that is dropped.
        uiEvents.onNext(RewardsEvent.OnResume)
    }

    override fun showLoginScreen() {
        replaceContentFragment(AuthFragment())
    }

    override fun showRewardsScreen() {
        replaceContentFragment(LoyaltyFragment())
    }

    override fun showLocationPermissionDialog() {
        LocationPermissionDialog.getInstance(activity).show(
            getString(R.string.name_anyone_desc),
            getString(R.string.body_location_desc),
            getString(R.string.button_settings)
        )
    }
}
