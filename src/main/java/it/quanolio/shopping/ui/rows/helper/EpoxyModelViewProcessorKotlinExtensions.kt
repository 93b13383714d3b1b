/*
 * Adds a RowCarouselModel_ to this collector after running the builder block on it.
 */
package it.quanolio.shopping.ui.rows.helper

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.rowCarousel(modelInitializer: RowCarouselModelBuilder.() -> Unit) {
    add(
        RowCarouselModel_().apply(modelInitializer)
    )
}
