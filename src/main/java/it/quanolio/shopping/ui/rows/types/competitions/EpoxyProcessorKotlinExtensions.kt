package it.quanolio.shopping.ui.rows.types.competitions

import com.airbnb.epoxy.ModelCollector

/**
 * DSL-style building of [CompetitionRowSingleItem_] instances.
 *
 * This uses the API exposed by [it.quanolio.shopping.ui.rows.types.competitions.CompetitionRowSingleItemBuilder].
 */
fun ModelCollector.competitionRowSingleItem(modelInitializer: CompetitionRowSingleItemBuilder.() -> Unit) {
  // Each call adds one new model, with the initializer applied before it is added.
  add(CompetitionRowSingleItem_().apply { modelInitializer() })
}

/**
 * DSL-style building of [CompetitionsRowListItem_] instances.
 *
 * This uses the API exposed by [it.quanolio.shopping.ui.rows.types.competitions.CompetitionsRowListItemBuilder].
 */
fun ModelCollector.competitionsRowListItem(modelInitializer: CompetitionsRowListItemBuilder.() -> Unit) {
  // Each call adds one new model, with the initializer applied before it is added.
  add(CompetitionsRowListItem_().apply { modelInitializer() })
}
