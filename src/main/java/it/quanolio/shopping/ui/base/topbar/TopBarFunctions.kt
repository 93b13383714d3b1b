/*
 * Extension functions let an AppCompatActivity apply top bar settings. configToolbarBackButton
 * switches on the back button variant and updates the support action bar's icon and the toolbar's
 * navigation listener together. configTopBar forwards to TopBarConfig, and its two-argument form
 * passes a null TopBar. hideToolbar and showToolbar toggle the support action bar, doing nothing
 * when there is none.
 */
package it.quanolio.shopping.ui.base.topbar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.TopBarConfig
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.widgets.getTintedDrawable
import it.quanolio.shopping.util.widgets.hideBackButton
import it.quanolio.shopping.util.widgets.showCustomBackButton
import it.quanolio.shopping.util.widgets.showDefaultBackButton
import it.quanolio.shopping.util.widgets.topbar.TopBar

fun AppCompatActivity.configToolbarBackButton(
    toolbar: Toolbar,
    backButtonConfig: BackButtonType,
) {
    when (backButtonConfig) {
        BackButtonType.NoBackButton -> {
            supportActionBar?.hideBackButton()
            // Clearing the listener stops an earlier variant's handler from firing once the button
            // is hidden.
            toolbar.setNavigationOnClickListener(null)
        }
        is BackButtonType.DefaultBackButton -> {
            supportActionBar?.showDefaultBackButton()
            toolbar.setNavigationOnClickListener(backButtonConfig.clickListener)
        }
        is BackButtonType.CustomBackButton -> {
            // The icon is resolved and tinted through the application context rather than this
            // activity.
            val tintedDrawable = QuanolioApplication.getAppContext().getTintedDrawable(
                backButtonConfig.iconRes,
                backButtonConfig.iconTintColor,
            )
            // If the tinted drawable is null, the action bar icon is left unchanged, but the click
            // listener below is still installed.
            tintedDrawable?.let {
                supportActionBar?.showCustomBackButton(tintedDrawable)
            }
            toolbar.setNavigationOnClickListener(backButtonConfig.clickListener)
        }
    }.exhaustive
}

fun AppCompatActivity.configTopBar(
    topbar: TopBar?,
    statusbarConfig: StatusbarConfig,
    toolbarConfig: ToolbarConfig,
) = TopBarConfig.configTopBar(topbar, this, statusbarConfig, toolbarConfig)

fun AppCompatActivity.hideToolbar() {
    supportActionBar?.hide()
}

fun AppCompatActivity.showToolbar() {
    supportActionBar?.show()
}

fun AppCompatActivity.configTopBar(
    statusbarConfig: StatusbarConfig,
    toolbarConfig: ToolbarConfig,
) = configTopBar(null, statusbarConfig, toolbarConfig)
