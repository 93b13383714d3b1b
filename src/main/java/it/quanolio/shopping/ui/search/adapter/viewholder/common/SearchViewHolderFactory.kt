/*
 * Turns a RecyclerView view type into an inflated layout and its holder. Section headers are
 * encoded as -1 and results as SearchResultType ordinals. Shops get their own layout and holder,
 * while posts, prizes, activities and films share the simple search layout.
 */
package it.quanolio.shopping.ui.search.adapter.viewholder.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.search.adapter.viewholder.HeaderVH
import it.quanolio.shopping.ui.search.adapter.viewholder.ShopVH
import it.quanolio.shopping.ui.search.adapter.viewholder.SimpleSearchVH

class SearchViewHolderFactory {

    @Suppress("ComplexMethod")
    fun makeViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when {
        // Section headers use a view type outside the result type ordinals
        viewType == -1 -> {
            // attachToRoot is false because RecyclerView attaches the view itself; passing parent
            // still lets the root's layout params be resolved.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_layout_search_section_header,
                parent,
                false
            )
            HeaderVH(view)
        }
        viewType == SearchResultType.shops.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_layout_shop,
                parent,
                false
            )
            ShopVH(view)
        }
        // Matching uses ordinals, so reordering SearchResultType changes which holder each number
        // selects.
        viewType == SearchResultType.posts.ordinal ||
            viewType == SearchResultType.prizes.ordinal ||
            viewType == SearchResultType.activities.ordinal ||
            viewType == SearchResultType.films.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_layout_simple_search,
                parent,
                false
            )
            SimpleSearchVH(view)
        }
        else -> TODO("NOT IMPLEMENTED EXCEPTION")
    }

}
