/*
 * Models an optional bar button as a sealed type, so code drawing the bar has to handle both the
 * hidden and the shown case.
 */
package it.quanolio.shopping.ui.composables.appbar

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A button at either end of QuanolioTopAppBar: Hidden draws nothing, Shown draws the icon and
 * calls clickListener when tapped.
 */
sealed class AppBarButtonConfig {
    object Hidden : AppBarButtonConfig()

    data class Shown(
        val icon: ImageVector,
        val contentDescription: String? = null,
        val clickListener: () -> Unit,
    ) : AppBarButtonConfig()
}
