/*
 * Holder that binds the heading TextView with id title for MidSectionItem.
 */
package it.quanolio.shopping.ui.rows.types.posts

import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class MidSectionViewHolder : KotlinEpoxyHolder() {
    val title by bind<TextView>(R.id.title)
}
