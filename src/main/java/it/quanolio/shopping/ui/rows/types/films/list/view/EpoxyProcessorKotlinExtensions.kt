package it.quanolio.shopping.ui.rows.types.films.list.view

import com.airbnb.epoxy.M_2

/**
 * Adds a [FilmsListItem_] built with [modelInitializer].
 */
inline fun M_2.filmsListItem(modelInitializer: FilmsListItemBuilder.() -> Unit) = add(FilmsListItem_()
        .apply { modelInitializer() })
