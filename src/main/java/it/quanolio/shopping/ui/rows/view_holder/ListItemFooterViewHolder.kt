/*
 * Holder for the footer row; exposes its description text view, found on first access.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.widget.TextView

import it.quanolio.shopping.R

class ListItemFooterViewHolder : KotlinEpoxyHolder() {

    val description: TextView by bind(R.id.description)
}
