/*
 * Lists the inputs that competition details content reacts to. These are a dialog button press
 * tagged with its dialog and button type, a loaded competition, and a press on the action button.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed class CompetitionDetailsContentEvent {

    data class DialogButtonClicked(
            val dialogType: DialogType,
            val dialogButtonType: DialogButtonType
    ) : CompetitionDetailsContentEvent()

    data class DataLoaded(val data: RowItem.Competition) : CompetitionDetailsContentEvent()

    /**
     * A singleton object, because this press carries no data.
     */
    object ActionButtonClicked : CompetitionDetailsContentEvent()
}
