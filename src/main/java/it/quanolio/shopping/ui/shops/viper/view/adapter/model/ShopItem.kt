/*
 * Models one shop row placed in a category section: the given category item is passed to the
 * sectionable base as its header, and binding hands the shop and the logo flag to the view holder.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder.ShopViewHolder

/**
 * As a data class, two rows compare equal only when shop, category item and logo flag all match.
 */
data class ShopItem(
    val shop: Shop,
    val categoryItem: CategoryItem,
    val showLogo: Boolean,
) : AbstractSectionableItem<ShopViewHolder, CategoryItem>(categoryItem) {

    override fun getLayoutRes() = R.layout.listitem_shop

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ShopViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.bind(shop, showLogo)
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) = ShopViewHolder(view, adapter)
}
