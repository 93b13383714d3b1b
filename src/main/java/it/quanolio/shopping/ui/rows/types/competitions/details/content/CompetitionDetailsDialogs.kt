/*
 * Tags the competition screen's dialogs so button clicks route to handlers.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.domain.common.model.DialogType

enum class CompetitionDetailsDialogs : DialogType {
  SUCCESS,
  ERROR,
  CONFIRMATION,
  SIGN_UP
}
