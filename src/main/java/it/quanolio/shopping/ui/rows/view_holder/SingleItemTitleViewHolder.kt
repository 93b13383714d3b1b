/*
 * Holder exposing only the title text view of a single-title row.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.widget.TextView

import it.quanolio.shopping.R

class SingleItemTitleViewHolder : KotlinEpoxyHolder() {

    val title: TextView by bind(R.id.title)
}
