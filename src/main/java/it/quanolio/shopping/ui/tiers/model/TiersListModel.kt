/*
 * One row of the tier list; its icon may be null.
 */
package it.quanolio.shopping.ui.tiers.model

import android.graphics.drawable.Drawable

data class TiersListModel(
    val id: Int,
    val name: String,
    val icon: Drawable?
)
