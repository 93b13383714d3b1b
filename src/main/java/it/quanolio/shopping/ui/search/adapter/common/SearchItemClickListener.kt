/*
 * Declares the callback fired when a search result row itself is tapped.
 */
package it.quanolio.shopping.ui.search.adapter.common

import it.quanolio.shopping.api.search.model.SearchSectionItem

interface SearchItemClickListener {
    fun itemClicked(item: SearchSectionItem)
}
