/*
 * Maps an optional voucher to a row reward card config. A null voucher gives a null config.
 */
package it.quanolio.shopping.domain.reward

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.common.toRowItemCard

class MapVoucherToItemCardUseCase : IMapVoucherToItemCardUseCase {
    override fun invoke(voucher: Voucher?): RowRewardCardConfig? {
        return voucher?.toRowItemCard()
    }
}
