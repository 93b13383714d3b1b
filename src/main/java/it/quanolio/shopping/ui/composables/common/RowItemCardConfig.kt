/*
 * Maps reward row items and vouchers to RowRewardCardConfig cards, which satisfy this interface,
 * and takes each image from the mobile URL or its fallback.
 */
package it.quanolio.shopping.ui.composables.common

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.api.model.media.getMobileOrFallback
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType

/**
 * What a row item card shows: an image with its aspect ratio, a title and an optional subtitle.
 */
interface RowItemCardConfig {
  val id: Int
  val title: String
  val subtitle: String?
  val imageUrl: String
  val imageRatio: Float
}

/**
 * With showCost, the subtitle is the cost followed by the plural text for that counted cost.
 * Otherwise it is null.
 */
fun RowItem.Reward.toRowItemCard(showCost: Boolean = true): RowRewardCardConfig {
  return RowRewardCardConfig(
    id = this.id,
    title = this.name,
    subtitle = if (showCost) "$cost ${Plural.points(PluralType.Counted(cost))}" else null,
    imageUrl = this.thumbnail.urls.getMobileOrFallback(),
  )
}

/**
 * Voucher cards never get a subtitle, and their id comes from idAsInt.
 */
fun Voucher.toRowItemCard(): RowRewardCardConfig {
  return RowRewardCardConfig(
    id = this.idAsInt,
    title = this.name,
    subtitle = null,
    imageUrl = this.image.urls.getMobileOrFallback(),
  )
}
