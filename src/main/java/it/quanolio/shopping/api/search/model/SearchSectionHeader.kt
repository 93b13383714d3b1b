/*
 * Section header row for the search list; view type -1 never equals an item ordinal.
 */
package it.quanolio.shopping.api.search.model

data class SearchSectionHeader(
        val type: String
) : SearchListItem {
    override val viewType: Int
        get() = -1
}
