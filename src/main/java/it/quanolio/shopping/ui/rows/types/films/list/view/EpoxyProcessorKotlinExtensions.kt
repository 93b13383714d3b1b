package it.quanolio.shopping.ui.rows.types.films.list.view

import com.airbnb.epoxy.ModelCollector

/**
 * Adds a [FilmsListItem_] built with [modelInitializer].
 */
inline fun ModelCollector.filmsListItem(modelInitializer: FilmsListItemBuilder.() -> Unit) = add(FilmsListItem_()
        .apply { modelInitializer() })
