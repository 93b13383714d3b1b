/*
 * Names the four dialogs that the activity details screen can show.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.domain.common.model.DialogType

enum class ActivityDetailsDialogs : DialogType {
    SUCCESS, ERROR, CONFIRMATION, SIGN_UP
}
