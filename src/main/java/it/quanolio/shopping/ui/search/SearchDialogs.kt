/*
 * Dialog types for the search screen; only ERROR exists.
 */
package it.quanolio.shopping.ui.search

import it.quanolio.shopping.domain.common.model.DialogType

enum class SearchDialogs : DialogType {
    ERROR
}
