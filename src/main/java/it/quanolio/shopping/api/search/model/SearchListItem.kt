/*
 * viewType tells headers and results apart when the list is drawn.
 */
package it.quanolio.shopping.api.search.model

/**
 * An entry of the search list: a section header or a result item.
 */
interface SearchListItem {
    val viewType: Int
}
