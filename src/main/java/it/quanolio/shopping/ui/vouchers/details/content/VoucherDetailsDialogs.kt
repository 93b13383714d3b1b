/*
 * Tags alert dialogs so their button clicks can be routed by kind.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import it.quanolio.shopping.domain.common.model.DialogType

enum class VoucherDetailsDialogs : DialogType {
  SUCCESS,
  ERROR,
  CONFIRMATION
}
