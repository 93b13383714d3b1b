/*
 * Implements the splash screen as a passive view whose presenter, a SplashPresenter, is supplied
 * through createPresenter and drives it through the SplashContract.View methods. The activity
 * reads the launch intent into AppStartData, applies the background and spinner settings from a
 * SplashScreenConfig, and shows blocking dialogs. It reports user actions back as SplashEvent
 * values on uiEvents. From onCreate on, lifecycle events are also forwarded into that same stream,
 * so whoever subscribes to uiEvents sees both kinds of event.
 */
package it.quanolio.shopping.ui.splash

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle

import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat

import com.airbnb.lottie.LottieAnimationView

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashBackgroundType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashLoadingIndicatorType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.ui.appIntro.util.SimpleIdlingResource
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.widgets.UIUtils

class SplashActivity : ViperAiPassiveActivity<SplashContract.View>(), SplashContract.View,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    /**
     * Test hook that setIdle drives, so tests can wait until the presenter marks the splash work
     * as idle.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val idlingResource by lazy { SimpleIdlingResource() }

    override fun getLayoutId(): Int
        = R.layout.activity_splash

    /**
     * One stream carries both button events and forwarded lifecycle events; a PublishSubject
     * delivers only to current subscribers, so anything emitted before the presenter subscribes is
     * lost.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Only the retry dialog is kept, so that handleLogoutCompleted can close it; the update dialog
     * is never stored.
     */
    private var networkDialog: AlertDialog? = null

    override fun createPresenter(): ViperPresenter<SplashContract.View> = SplashPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLifecycleEventsEmitter()
        // Feeds lifecycle events into uiEvents; this must follow bindLifecycleEventsEmitter, which
        // runs after super.onCreate.
        lifecycleEvents.subscribe(uiEvents)
    }

    override fun getAppStartData(): SplashContract.View.AppStartData {
        val deeplinkAction = intent.data
        // A deeplink counts only for an ACTION_VIEW intent with data; a plain launcher start, or a
        // VIEW intent without a data Uri, yields null.
        val deepLinkUri =
            if (intent.action == Intent.ACTION_VIEW && deeplinkAction != null) deeplinkAction else null
        // The parcelable extra under "notification_deeplink" takes priority; otherwise push data
        // is rebuilt from the raw extras, and with no extras the result is null.
        val quanolioPushData =
            IntentCompat.getParcelableExtra(intent, "notification_deeplink", QuanolioPushData::class.java)
                ?: intent.extras?.let { it -> QuanolioPushData.fromBundle(it) }
        return SplashContract.View.AppStartData(
            intentBundle = intent.extras,
            deeplinkUri = deepLinkUri,
            quanolioPushData = quanolioPushData
        )
    }

    override fun showRetryDialog(errorTitle: String, errorMessage: String) {
        // Building and showing the dialog is posted to the UI thread, so the presenter may call
        // this from any thread.
        runOnUiThread {
            // The dialog can't be cancelled, so the retry button, which emits RetryButtonClicked,
            // is the only way to close it.
            networkDialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(errorTitle)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.try_again_button) { _, _ ->
                    uiEvents.onNext(SplashEvent.RetryButtonClicked)
                }
                .show()
        }
    }

    override fun showUpdateDialog(errorTitle: String, errorMessage: String) {
        runOnUiThread {
            // Also non-cancellable, so the user can only press update, which emits
            // UpdateButtonClicked.
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(errorTitle)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.update_button) { _, _ ->
                    uiEvents.onNext(SplashEvent.UpdateButtonClicked)
                }
                .show()
        }
    }

    override fun handleLogoutCompleted() {
        // Closes a retry dialog still on screen before telling the presenter that logout is done.
        networkDialog?.dismiss()
        uiEvents.onNext(SplashEvent.LogoutHandled)
    }

    override fun setIdle(idle: Boolean) = idlingResource.setIdle(idle)

    override fun setSplashScreenConfig(splashScreenConfig: SplashScreenConfig) {
        val bgType = splashScreenConfig.background
        val loadingType = splashScreenConfig.loadingSpinnerType
        configBackground(bgType)
        configSpinner(loadingType)
        configTopBar(
            statusbarConfig = StatusbarConfig.showFullScreen,
            toolbarConfig = ToolbarConfig.noOverrides
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for MALL_SELECTOR_CODE continues the flow; for example, backing out of
        // the selector returns RESULT_CANCELED and finishes the splash, as does any other request
        // code.
        if (requestCode == MALL_SELECTOR_CODE && resultCode == Activity.RESULT_OK) {
            uiEvents.onNext(SplashEvent.MallSelected)
        } else {
            finish()
        }
    }

    private fun configBackground(type: SplashBackgroundType) {
        when (type) {
            // Leaves the background the layout already has.
            SplashBackgroundType.KeepPreSplash -> Unit
            is SplashBackgroundType.AspectRatioImage -> {
                val constraintLayout = findViewById<ConstraintLayout>(R.id.container_constraint)
                UIUtils.addAspectRatioKeepingBackgroundToConstraintLayout(
                    viewGroup = constraintLayout,
                    drawable = ContextCompat.getDrawable(this, type.backgroundRes)
                )
            }
        }
    }

    private fun configSpinner(type: SplashLoadingIndicatorType) {
        val spinnerAnimationView = findViewById<LottieAnimationView>(R.id.spinner)
        when (type) {
            // Leaves the animation in its own colors; only SingleColor tints it with colorRes.
            SplashLoadingIndicatorType.MultiColor -> Unit
            is SplashLoadingIndicatorType.SingleColor -> {
                UIUtils.tintLottieAnimation(
                    lottieAnimationView = spinnerAnimationView,
                    color = type.colorRes
                )
            }
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the mall selector's result.
         */
        const val MALL_SELECTOR_CODE = 90
    }
}
