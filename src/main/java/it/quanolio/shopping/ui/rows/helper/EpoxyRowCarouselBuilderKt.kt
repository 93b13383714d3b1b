/*
 * Runs the block on a new EpoxyRowCarouselBuilder, adds its row model to this collector and
 * returns that model for further use.
 */
@file:JvmName("EpoxyRowCarouselBuilderKt")

package it.quanolio.shopping.ui.rows.helper

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.rowCarouselBuilder(builder: EpoxyRowCarouselBuilder.() -> Unit): RowCarouselModel_ {
    val rowBuilder = EpoxyRowCarouselBuilder().apply(builder)

    add(rowBuilder.rowModel)

    return rowBuilder.rowModel
}
