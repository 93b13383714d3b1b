/*
 * Contract turning an activity into its display description text, synchronously.
 */
package it.quanolio.shopping.domain.activity

import it.quanolio.shopping.api.model.rows.RowItem

fun interface IFormatActivityDescriptionUseCase {
    operator fun invoke(activity: RowItem.Activity): String
}
