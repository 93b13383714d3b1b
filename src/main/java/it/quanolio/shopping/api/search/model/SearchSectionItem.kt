/*
 * One search hit; its view type is the type's ordinal, from posts 0 to unknown 5.
 */
package it.quanolio.shopping.api.search.model

data class SearchSectionItem(
        val id: Int,
        val type: SearchResultType,
        val title: String,
        val thumbnail: String?
) : SearchListItem {
    override val viewType: Int
        get() = type.ordinal
}
