/*
 * Backs the expandable shop-category list, keeping its own category list in step with the
 * adapter's data set and sharing one subject that bound rows publish events to.
 */
package it.quanolio.shopping.ui.shops.viper.view.adapter

import eu.davidea.flexibleadapter.FlexibleAdapter
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import io.reactivex.subjects.PublishSubject

class CategoryAdapter(
    private val items: MutableList<CategoryItem>,
) : FlexibleAdapter<CategoryItem>(items, null, true) {

    val adapterEvents: PublishSubject<UiEvent> = PublishSubject.create()

    fun hasExpandedItems() = items.map { it.isExpanded() }.any { it }

    /**
     * Clears and refills the kept list first, so hasExpandedItems sees the new categories.
     */
    fun updateList(items: List<CategoryItem>) {
        this.items.clear()
        this.items.addAll(items)
        updateDataSet(items)
    }
}
