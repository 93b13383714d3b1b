package it.quanolio.shopping.ui.rows.types.activities.list.view

import com.airbnb.epoxy.ModelCollector

/**
 * DSL-style building of [ActivitiesListItem_] instances.
 *
 * This uses the API exposed by [it.quanolio.shopping.ui.rows.types.activities.list.view.ActivitiesListItemBuilder].
 */
fun ModelCollector.activitiesListItem(
  modelInitializer: ActivitiesListItemBuilder.() -> Unit
) {

  // Each call adds one new model, with the initializer applied before it is added.
  add(ActivitiesListItem_().apply { modelInitializer() })
}
