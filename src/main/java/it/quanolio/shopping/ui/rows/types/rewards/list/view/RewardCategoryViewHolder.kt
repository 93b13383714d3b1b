/*
 * View holder for a category row, exposing the RewardCategoryView found by the
 * R.id.category_button id.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class RewardCategoryViewHolder : KotlinEpoxyHolder() {
  val button by bind<RewardCategoryView>(R.id.category_button)
}
