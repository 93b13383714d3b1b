package it.quanolio.shopping.ui.rows.types.competitions.list.view

import com.airbnb.epoxy.M_2

/**
 * The initializer runs before add, so the model is fully configured when added.
 */
public inline fun M_2.competitionsListItem(modelInitializer: CompetitionsListItemBuilder.() -> Unit) {
    CompetitionsListItem_().apply {
        modelInitializer()
        add(this)
    }
}
