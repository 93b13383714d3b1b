/*
 * DSL helpers that create a voucher model, apply the caller's setup block to it, then add it to
 * the collector.
 */
package it.quanolio.shopping.ui.rows.types.vouchers

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.voucherRowListItem(modelInitializer: VoucherRowListItemBuilder.() -> Unit) {
    val model = VoucherRowListItem_()
    modelInitializer.invoke(model)
    add(model)
}

fun ModelCollector.voucherRowSingleItem(modelInitializer: VoucherRowSingleItemBuilder.() -> Unit) {
    val model = VoucherRowSingleItem_()
    modelInitializer.invoke(model)
    add(model)
}
