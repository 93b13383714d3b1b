/*
 * View holder for the exclusive separator row, exposing the TextView found by the R.id.message id.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class ExclusiveSeparatorViewHolder : KotlinEpoxyHolder() {
  val message by bind<TextView>(R.id.message)
}
