/*
 * Builder-style helpers for filling a ModelCollector. Each one creates the matching concrete `_`
 * model, applies the caller's lambda to it through its builder type, and adds the result to the
 * collector.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.callToActionListItem(modelInitializer: CallToActionListItemBuilder.() -> Unit) {
    add(CallToActionListItem_().apply(modelInitializer))
}

inline fun ModelCollector.listRowFooterItem(modelInitializer: ListRowFooterItemBuilder.() -> Unit) {
    add(ListRowFooterItem_().apply(modelInitializer))
}

inline fun ModelCollector.listRowTitleItem(modelInitializer: ListRowTitleItemBuilder.() -> Unit) {
    add(ListRowTitleItem_().apply(modelInitializer))
}

inline fun ModelCollector.singleRowTitleItem(modelInitializer: SingleRowTitleItemBuilder.() -> Unit) {
    add(SingleRowTitleItem_().apply(modelInitializer))
}
