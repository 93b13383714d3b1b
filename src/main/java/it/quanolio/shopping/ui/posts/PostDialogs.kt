/*
 * Dialog type for post screens, with ERROR as its only entry.
 */
package it.quanolio.shopping.ui.posts

import it.quanolio.shopping.domain.common.model.DialogType

internal enum class PostDialogs : DialogType {
    ERROR
}
