/*
 * Hosts the follow-shops screen: a shop list fragment sits under a status overlay fragment that
 * shows loading, error and success states through the View methods. Follow changes and retries are
 * reported as FollowShopsEvent values on uiEvents. The presenter is built from an optional goal
 * count read from the intent extras, and the toolbar title also comes from the extras.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity

import android.os.Bundle

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.shops.viper.view.ShopFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.status.LottieAnimationData
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import it.quanolio.shopping.util.widgets.topbar.TopBar

class FollowShopsActivity : ViperAiPassiveActivity<FollowShopsContract.View>(), FollowShopsContract.View {

    /**
     * This is the single stream the contract exposes for view events, fed by onFollowUpdated and
     * by the error panel's retry button.
     */
    override val uiEvents: PublishSubject<FollowShopsEvent> = PublishSubject.create()

    /**
     * The fragment is looked up by tag on every access instead of being held in a field. This
     * relies on setupStatusFragment having added it under this tag, and the plain cast throws if
     * the lookup returns null.
     */
    private val statusFragment: ProcessStatusFragment
        get() = supportFragmentManager.findFragmentByTag(FOLLOW_X_STATUS_FRAGMENT_TAG) as ProcessStatusFragment

    companion object {
        private const val FOLLOW_X_STATUS_FRAGMENT_TAG = "follow_x_status_fragment"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_GOAL = "extra_goal"
    }

    override fun getLayoutId(): Int = R.layout.activity_follow_x_shops

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status overlay is added before the shop list, and the two go into separate
        // containers (shopStatusOverlayContainer and overlayContainer).
        setupToolbar()
        setupStatusFragment()
        setupShopListFragment()
    }

    override fun createPresenter(): ViperPresenter<FollowShopsContract.View> {
        val args = intent.extras
        // A goal put as null (or left out) stays null, which disables the goal check.
        return FollowShopsPresenter(args?.get(EXTRA_GOAL) as? Int)
    }

    private fun setupShopListFragment() {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.overlayContainer, ShopFragment.newInstance(AnalyticsEvent.ScreenEnum.FOLLOW_X_SHOPS))
            commit()
        }
    }

    /**
     * This is public so code outside the activity can report a follow change. It is forwarded as
     * FollowShopClicked.
     */
    fun onFollowUpdated() {
        uiEvents.onNext(FollowShopsEvent.FollowShopClicked)
    }

    private fun setupStatusFragment() {
        supportFragmentManager.beginTransaction().run {
            val fragment = ProcessStatusFragment()
            fragment.setDisableOnClick()
            // The tag set here is the one the statusFragment getter uses to find this fragment
            // again.
            replace(R.id.shopStatusOverlayContainer, fragment, FOLLOW_X_STATUS_FRAGMENT_TAG)
            commit()
        }
    }

    private fun setupToolbar() {
        configTopBar(
                topbar = findViewById<TopBar>(R.id.topBar),
                statusbarConfig = StatusbarConfig.noOverrides,
                toolbarConfig = ToolbarConfig.Builder()
                        .setTitle(intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.label_follow_x))
                        .setBackButtonType(BackButtonType.CustomBackButton(
                                iconRes = R.drawable.ic_back_arrow,
                                iconTintColor = R.color.white,
                                clickListener = { finish() }))
                        .build()
        )
    }

    /**
     * This shows an error panel with a single Try again button, which emits TryAgainClicked so the
     * failed step can be retried.
     */
    override fun showError() {
        statusFragment.show(
                statusModel = ProcessStatusModel(
                    panelData = StatusPanelData(
                            lottieAnimationData = LottieAnimationData(R.raw.error, false),
                            title = getString(R.string.general_error),
                            description = getString(R.string.error_service_unavailable)
                    ),
                    buttonData = listOf(
                            StatusButtonData(
                                    text = resources.getString(R.string.label_try_again),
                                    clickAction = { uiEvents.onNext(FollowShopsEvent.TryAgainClicked) }
                            )
                    )
                )
        )
    }

    /**
     * Both loading variants go through showStatusLoading, and only the long one adds a message.
     */
    override fun showLoading() = showStatusLoading(longWait = false)

    override fun showLongLoading() = showStatusLoading(longWait = true)


    /**
     * Unlike showError, the success panel has no buttons and shows the message passed in as its
     * description.
     */
    override fun showSuccess(message: String) {
        statusFragment.show(
                statusModel = ProcessStatusModel(
                        panelData = StatusPanelData(
                                lottieAnimationData = LottieAnimationData(R.raw.success),
                                title = getString(R.string.congratulations),
                                description = message
                        )
                )
        )
    }


    private fun showStatusLoading(longWait: Boolean) {
        // A short wait passes null, which gives a plain loading state. A long wait passes the
        // it_s_taking_longer string to ProcessStatusModel.loading.
        val message: String? = if (longWait) {
            resources.getString(R.string.it_s_taking_longer)
        } else {
            null
        }

        statusFragment.show(ProcessStatusModel.loading(message))
    }

}
