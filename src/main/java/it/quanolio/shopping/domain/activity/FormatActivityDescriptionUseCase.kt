/*
 * Builds the text shown for an activity from its place and its description with placeholders
 * replaced. Blank parts are dropped so no empty paragraphs appear: an empty place gives only the
 * description, and if both are blank the result is an empty string.
 */
package it.quanolio.shopping.domain.activity

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.util.replacePlaceholders

class FormatActivityDescriptionUseCase(
    private val getString: IGetStringUseCase,
) : IFormatActivityDescriptionUseCase {
    /**
     * The place, when given, comes first on its own paragraph, then the description with its
     * placeholders replaced.
     */
    override operator fun invoke(activity: RowItem.Activity): String =
        listOf(activity.place, activity.description.replacePlaceholders)
            .filter { it.isNotBlank() }
            .joinToString("\n\n")
}
