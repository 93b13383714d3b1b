/*
 * Base holder for clickable search results: bind records the bound item, and click listeners set
 * once read that record at click time, so a recycled holder reports its current item.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder.common

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.ui.search.adapter.common.SearchItemClickListener

abstract class SearchSectionItemVH(
    val mView: View
) : RecyclerView.ViewHolder(mView) {

    internal var currentItem: SearchSectionItem? = null

    @CallSuper
    open fun bind(newItem: SearchSectionItem) {
        currentItem = newItem
    }

    fun setOnItemClickListener(listClickListener: SearchItemClickListener) {
        mView.setOnClickListener {
            // Clicks before the first bind find no item and are ignored.
            currentItem?.let(listClickListener::itemClicked)
        }
    }

}
