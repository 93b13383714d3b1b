package it.quanolio.shopping.ui.rows.types.films

import com.airbnb.epoxy.M_2

/**
 * Each builder runs the initializer before add, so models are added fully configured.
 */
public inline fun M_2.filmRowSingleItem(modelInitializer: FilmRowSingleItemBuilder.() -> Unit) {
    FilmRowSingleItem_().apply {
        modelInitializer()
        add(this)
    }
}

public inline fun M_2.filmsRowListItem(modelInitializer: FilmsRowListItemBuilder.() -> Unit) {
    FilmsRowListItem_().apply {
        modelInitializer()
        add(this)
    }
}
