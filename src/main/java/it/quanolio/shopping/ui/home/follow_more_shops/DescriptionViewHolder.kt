/*
 * Holder exposing the description TextView, looked up by id, that DescriptionListItem fills on
 * bind.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class DescriptionViewHolder : KotlinEpoxyHolder() {
    val description by bind<TextView>(R.id.row_list_description_tv)
}
