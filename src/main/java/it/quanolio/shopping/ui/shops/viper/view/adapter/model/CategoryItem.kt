/*
 * Wraps one shop category as an expandable header row whose sub-items are shop rows. On bind it
 * counts the category's active shops that the subscriptions manager reports as followed, then
 * hands that count, the category and the adapter's event subject to the view holder.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.ui.shops.viper.view.adapter.CategoryAdapter
import it.quanolio.shopping.ui.shops.viper.view.adapter.viewholder.CategoryViewHolder

data class CategoryItem(
    val shopCategory: ShopCategory,
    val shopSubscriptionsManager: IShopSubscriptionsManager,
) : AbstractExpandableHeaderItem<CategoryViewHolder, ShopItem>() {

    override fun getLayoutRes() = R.layout.listitem_category

    // Passes the number of followed active shops in this category to the holder.
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: CategoryViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // The cast requires this item to be bound only inside a CategoryAdapter; any other
        // adapter, or null, throws here.
        holder?.bind(shopCategory, shopCategory.activeShops.filter { shopSubscriptionsManager.isFollowed(it.id) }.size, (adapter as CategoryAdapter).adapterEvents)
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) = CategoryViewHolder(view, adapter)
}
