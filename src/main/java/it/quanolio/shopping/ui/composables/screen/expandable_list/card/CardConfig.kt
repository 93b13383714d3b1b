/*
 * Every card kind implements this interface and is Parcelable, so a list of cards can travel in a
 * Bundle or an Intent.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * One card of the expandable list: its icon, its title and whether it is shown opened. Sealed, so
 * the list can draw each kind (map, opening hours, reward, simple text) with its own card.
 */
sealed interface CardConfig : Parcelable {
    @get:DrawableRes
    val iconRes: Int
    val titleText: String
    val isOpened: Boolean
}
