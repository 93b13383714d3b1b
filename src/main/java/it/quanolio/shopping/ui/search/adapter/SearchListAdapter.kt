/*
 * Shows search results in a RecyclerView as two stacked sections, with primary results first and
 * related results after them, each in its own list. Each display call diffs the stored list
 * against the new one with DiffUtil, dispatches the changes, then replaces the stored list.
 * Related changes are shifted by the primary count so they land at the right adapter positions.
 * Binding, view types and ids all use the same position split.
 */
package it.quanolio.shopping.ui.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchSectionHeader
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.ui.search.adapter.common.SearchListClickListener
import it.quanolio.shopping.ui.search.adapter.viewholder.HeaderVH
import it.quanolio.shopping.ui.search.adapter.viewholder.ShopVH
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchSectionItemVH
import it.quanolio.shopping.ui.search.adapter.viewholder.common.SearchViewHolderFactory

class SearchListAdapter(
    private val listClickListener: SearchListClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs adapter positions 0 until its size; relatedResult backs every later position.
     */
    private val primaryResult : MutableList<SearchListItem> = ArrayList()
    private val relatedResult : MutableList<SearchListItem> = ArrayList()

    private fun getDiffResult(oldList: List<SearchListItem>, newList: List<SearchListItem>) : DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(ResultDiffCallback(oldList, newList))
    }

    /**
     * Copies the items, so later changes to the caller's list do not alter the adapter's data.
     */
    private fun refreshList(list: MutableList<SearchListItem>, newItems: List<SearchListItem>) {
        list.clear()
        list.addAll(newItems)
    }

    /**
     * Primary is cleared first, so when the related removals are dispatched the offset is already
     * 0 and they map to positions 0 onward, where the related items sit once the primary ones are
     * gone.
     */
    fun clearAllItems() {
        displayPrimary(emptyList())
        displayRelated(emptyList())
    }

    fun displayPrimary(newSection: List<SearchListItem>) {
        getDiffResult(primaryResult, newSection).dispatchUpdatesTo(this)
        refreshList(primaryResult, newSection)
    }

    fun displayRelated(newSections: List<SearchListItem>) {
        // Related items follow the primary ones, so positions are shifted by the primary count
        getDiffResult(relatedResult, newSections).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                // Example: with 3 primary items, a change at related position 1 is reported as
                // adapter position 4.
                notifyItemRangeChanged(position + primaryResult.size, count,payload)
            }

            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position + primaryResult.size,count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition + primaryResult.size, toPosition + primaryResult.size)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position + primaryResult.size, count)
            }
        })
        refreshList(relatedResult, newSections)
    }

    override fun getItemCount(): Int = primaryResult.size + relatedResult.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Example: with 3 primary items, position 5 binds relatedResult[2].
        val item = if (position < primaryResult.size){
            primaryResult[position]
        } else {
            relatedResult[position - primaryResult.size]
        }

        when(holder) {
            is HeaderVH -> holder.bind(item as SearchSectionHeader)
            is SearchSectionItemVH -> {
                holder.bind(item as SearchSectionItem)
                holder.setOnItemClickListener(listClickListener)

                // Only shop rows also get the listener for their extra action, in addition to the
                // item click.
                if (holder is ShopVH) holder.setOnActionClickListener(listClickListener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (position < primaryResult.size) primaryResult[position].viewType
        else relatedResult[position - primaryResult.size].viewType

    /**
     * Ids come from the item's hashCode, so equal items share an id.
     */
    override fun getItemId(position: Int): Long =
        if (position < primaryResult.size) primaryResult[position].hashCode().toLong()
        else relatedResult[position - primaryResult.size].hashCode().toLong()

    private val viewHolderFactory = SearchViewHolderFactory()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolderFactory.makeViewHolder(parent, viewType)
    }

    class ResultDiffCallback(
        private val oldList: List<SearchListItem>,
        private val newList: List<SearchListItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            // Section items count as the same row when id and type both match, so DiffUtil treats
            // an edited result as a change rather than a removal plus an insertion; headers and
            // other items fall back to equality.
            return if (oldItem is SearchSectionItem && newItem is SearchSectionItem) oldItem.id == newItem.id && oldItem.type == newItem.type
            else oldItem == newItem
        }

        /**
         * Full equality decides whether a matched row needs rebinding.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
