/*
 * Epoxy model for a section heading whose title text depends on whether the user follows shops.
 */
package it.quanolio.shopping.ui.rows.types.posts

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R

@EpoxyModelClass
abstract class MidSectionItem : EpoxyModelWithHolder<MidSectionViewHolder>() {

  @EpoxyAttribute var userFollowsShops: Boolean = false

  override fun bind(holder: MidSectionViewHolder) {
    super.bind(holder)
    // The flag defaults to false, so a model built without setting it shows the new-user title.
    if (userFollowsShops) {
      holder.title.setText(R.string.midsectionShopsTitleFollowingUser)
    } else {
      holder.title.setText(R.string.midsectionShopsTitleNewUser)
    }
  }
}
