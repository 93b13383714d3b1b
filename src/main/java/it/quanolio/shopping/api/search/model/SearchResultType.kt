/*
 * Search result categories. Constant names are matched verbatim against response strings, each
 * carries its label resource, and declaration order fixes the ordinal used as view type.
 */
package it.quanolio.shopping.api.search.model

import androidx.annotation.StringRes
import it.quanolio.shopping.R

enum class SearchResultType(@StringRes val stringRes: Int) {
    posts(R.string.search_section_type_posts),
    shops(R.string.search_section_type_shops),
    prizes(R.string.search_section_type_prizes),
    activities(R.string.search_section_type_activities),
    films(R.string.search_section_type_films),
    unknown(R.string.search_section_type_unknown)
}
