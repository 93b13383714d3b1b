/*
 * Models the inputs the activity details content handles: action button taps, loaded activity data
 * and dialog button presses.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed class ActivityDetailsContentEvent {

  object ActionButtonClicked : ActivityDetailsContentEvent()

  data class DataLoaded(val data: RowItem.Activity) : ActivityDetailsContentEvent()

  /**
   * Pairs the dialog type with the pressed button type, so a handler can tell which dialog and
   * which of its buttons was used.
   */
  data class DialogButtonClicked(
    val dialogType: DialogType,
    val dialogButtonType: DialogButtonType,
  ) : ActivityDetailsContentEvent()
}
