/*
 * Kotlin DSL helpers that let an Epoxy model-building block create, configure and add the
 * generated game row models.
 */
package it.quanolio.shopping.ui.rows.types.games

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.gameRowListItem(
    modelInitializer: GameRowListItemBuilder.() -> Unit,
) {
    add(GameRowListItem_().apply(modelInitializer))
}

fun ModelCollector.gameRowSingleItem(
    modelInitializer: GameRowSingleItemBuilder.() -> Unit,
) {
    add(GameRowSingleItem_().apply(modelInitializer))
}
