/*
 * Declares the callback a search list uses to report a tap on a row's action.
 */
package it.quanolio.shopping.ui.search.adapter.common

import it.quanolio.shopping.api.search.model.SearchSectionItem

/**
 * Clicks on a row's own action button (e.g. follow on a shop row), as opposed to the row itself.
 */
interface SearchItemActionClickListener {
    fun itemActionClicked(item: SearchSectionItem)
}
