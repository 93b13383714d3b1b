/*
 * Kotlin DSL helpers: each one creates the model's underscore subclass, runs the caller's builder
 * block on it, and adds it to the collector.
 */
package it.quanolio.shopping.ui.rows.types.activities

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.activitiesRowListItem(modelInitializer: ActivitiesRowListItemBuilder.() -> Unit) {
    add(ActivitiesRowListItem_().apply { modelInitializer() })
}

fun ModelCollector.activityRowSingleItem(modelInitializer: ActivityRowSingleItemBuilder.() -> Unit) {
    add(ActivityRowSingleItem_().apply { modelInitializer() })
}
