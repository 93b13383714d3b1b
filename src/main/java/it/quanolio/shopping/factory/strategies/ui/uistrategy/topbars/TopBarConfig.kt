/*
 * Applies one screen's status bar and top bar settings to an AppCompatActivity, starting from
 * configTopBar. That call first lays content out behind the status bar and resets the bar. It then
 * sets the status bar color, icon color and fullscreen state. Last, it sets up the toolbar:
 * collapse behaviour, background, support action bar and visibility. When collapse on scroll is
 * enabled, a listener keeps changing the status bar color as the bar expands and collapses.
 * Default background and icon color come from AppStrategiesFactory.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configToolbarBackButton
import it.quanolio.shopping.ui.base.topbar.hideToolbar
import it.quanolio.shopping.ui.base.topbar.showToolbar
import it.quanolio.shopping.util.BitFlagsUtil
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.topbar.TopBar
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar

object TopBarConfig {
    /**
     * Both defaults are read once, when this object is first used, so later changes in the factory
     * are not picked up.
     */
    private val defaultBackgroundDrawable: Drawable =
        AppStrategiesFactory.instance.defaultTopBarBackground
    private val defaultStatusIconsColor: StatusbarConfig.StatusIconsColor =
        AppStrategiesFactory.instance.defaultStatusIconsColor

    private fun configCenteredToolbar(
        toolbar: CenteredTopBar.CenteredToolbar,
        config: ToolbarConfig,
        activity: AppCompatActivity
    ) {
        activity.setSupportActionBar(toolbar)

        // The title goes on the toolbar itself; the action bar's own title is turned off later in
        // configToolBar.
        toolbar.setCenteredTitle(config.title)
        config.titleColor?.let {
            toolbar.setTitleColor(it)
        }
        config.customStartViewData?.let {
            toolbar.setCustomStartView(it)
        }
        config.customEndViewData?.let {
            toolbar.setCustomEndView(it)
        }

        activity.configToolbarBackButton(toolbar, config.backButtonType)
    }

    private fun configSearchToolbar(
        toolbar: Toolbar,
        config: ToolbarConfig,
        activity: AppCompatActivity
    ) {
        activity.setSupportActionBar(toolbar)
        activity.configToolbarBackButton(toolbar, config.backButtonType)
    }

    private fun configStatusBar(
        activity: ComponentActivity,
        config: StatusbarConfig
    ) {
        val window = activity.window

        // config.statusBarColor is a color resource id, resolved by the Window extension below.
        window.setStatusBarColor(activity, config.statusBarColor)

        // A null icon color in the config falls back to the factory default.
        UIUtils.setStatusIconsColor(config.statusIconsColor ?: defaultStatusIconsColor, window)
        if (config.showFullScreen) {
            window.fullScreen()
        } else {
            // Clearing the flag on non-fullscreen screens undoes FLAG_FULLSCREEN left on the same
            // window by an earlier fullscreen config.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun configToolBar(
        bar: TopBar?,
        activity: AppCompatActivity,
        config: ToolbarConfig,
        collapsedStatusBarColor: Int
    ) {
        // With a null bar, only the action bar title/logo and the show/hide steps below still run.
        bar?.let {
            it.setCollapsibleOnScroll(config.collapseOnScroll)
            it.setTopBarBackground(config.toolbarBackground ?: defaultBackgroundDrawable)
            // Only these two TopBar types become the support action bar; any other type gets just
            // the collapse setting and background.
            if (it is CenteredTopBar) {
                configCenteredToolbar(it.toolbar, config, activity)
            } else if (it is SearchTopBar) {
                configSearchToolbar(it.getToolbar(), config, activity)
            }
        }

        activity.supportActionBar?.let {
            it.setDisplayUseLogoEnabled(false)
            it.setDisplayShowTitleEnabled(false)
        }

        if (config.hideToolbar) {
            activity.hideToolbar()
        } else {
            activity.showToolbar()
        }

        // When expanded, the listener restores the color from the StatusbarConfig; when collapsed,
        // it makes the status bar transparent.
        if (config.collapseOnScroll && bar != null) {
            bar.setExpandStateListener { state ->
                val window = activity.window
                when (state) {
                    TopBar.STATE.EXPANDED -> {
                        window.setStatusBarColor(activity, collapsedStatusBarColor)
                    }
                    TopBar.STATE.COLLAPSED -> {
                        window.setStatusBarColor(activity, R.color.transparent)
                    }
                }
            }
        }
    }

    private fun drawBelowStatusBar(window: Window) {
        // Lay the content out behind the status bar (LAYOUT_STABLE | LAYOUT_FULLSCREEN)
        if (!BitFlagsUtil.isFlagSet(
                window.decorView.systemUiVisibility,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        ) {
            window.decorView.systemUiVisibility = BitFlagsUtil.setFlag(
                window.decorView.systemUiVisibility,
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }
    }

    /**
     * The argument must be a resource id: ContextCompat.getColor throws
     * Resources.NotFoundException for a raw ARGB value.
     */
    private fun Window.setStatusBarColor(activity: Activity, @ColorRes statusbarColor: Int) {
        statusBarColor = ContextCompat.getColor(activity, statusbarColor)
    }

    fun configTopBar(
        bar: TopBar?,
        activity: AppCompatActivity,
        statusbarConfig: StatusbarConfig,
        toolbarConfig: ToolbarConfig
    ) {
        // The layout flags are set before configStatusBar, which may then apply fullscreen on top
        // of them.
        drawBelowStatusBar(activity.window)

        // The bar is reset before the new ToolbarConfig is applied to it.
        bar?.resetTopBar()

        configStatusBar(activity, statusbarConfig)
        configToolBar(
            bar,
            activity,
            toolbarConfig,
            statusbarConfig.statusBarColor
        )
    }
}
