/*
 * Adds a GamesListItem_ model, configured by the caller's builder block, to this collector.
 */
package it.quanolio.shopping.ui.rows.types.games.list.view

import com.airbnb.epoxy.ModelCollector

public fun ModelCollector.gamesListItem(modelInitializer: GamesListItemBuilder.() -> Unit) {
  val model = GamesListItem_().apply(modelInitializer)
  add(model)
}
