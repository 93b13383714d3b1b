/*
 * Pairs an icon resource with the text of the info bar.
 */
package it.quanolio.shopping.ui.rewards.details.content

data class InfoBarConfig(
    val iconRes: Int,
    val infoText: String,
)
