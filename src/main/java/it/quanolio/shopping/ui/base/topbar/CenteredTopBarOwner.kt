/*
 * Lets callers set a screen's back button and its status bar and toolbar configuration.
 */
package it.quanolio.shopping.ui.base.topbar

interface CenteredTopBarOwner {
    fun configToolbarBackButton(backButtonConfig: BackButtonType)

    fun configTopbar(
        statusbarConfig: StatusbarConfig,
        toolbarConfig: ToolbarConfig,
    )
}
