/*
 * Contract turning an optional voucher into an optional reward row card config, so callers can
 * pass a missing voucher straight in.
 */
package it.quanolio.shopping.domain.reward

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

fun interface IMapVoucherToItemCardUseCase {
    operator fun invoke(voucher: Voucher?): RowRewardCardConfig?
}
