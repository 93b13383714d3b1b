/*
 * Holder for the title row; exposes the title and see-all text views, each found lazily by ID.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.widget.TextView

import it.quanolio.shopping.R

class ListItemTitleViewHolder : KotlinEpoxyHolder() {

    val title: TextView by bind(R.id.title)
    val seeAll: TextView by bind(R.id.see_all)
}
