/*
 * Gives Epoxy model collectors builders for both film row models, so a model is configured and
 * then added in one block.
 */
package it.quanolio.shopping.ui.rows.types.films

import com.airbnb.epoxy.ModelCollector

public inline fun ModelCollector.filmRowSingleItem(modelInitializer: FilmRowSingleItemBuilder.() -> Unit) {
    FilmRowSingleItem_().apply {
        // Attributes are set before add, so the collector gets a fully configured model.
        modelInitializer()
        add(this)
    }
}

public inline fun ModelCollector.filmsRowListItem(modelInitializer: FilmsRowListItemBuilder.() -> Unit) {
    FilmsRowListItem_().apply {
        modelInitializer()
        add(this)
    }
}
