/*
 * Adds a competitionsListItem builder to Epoxy model collectors so a controller can configure and
 * add the model in one block.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view

import com.airbnb.epoxy.ModelCollector

public inline fun ModelCollector.competitionsListItem(modelInitializer: CompetitionsListItemBuilder.() -> Unit) {
    CompetitionsListItem_().apply {
        modelInitializer()
        // The model is added only after the initializer has set its attributes.
        add(this)
    }
}
