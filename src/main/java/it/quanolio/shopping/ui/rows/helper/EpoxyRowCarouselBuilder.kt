/*
 * Collects the models added inside a builder block and pushes them into the wrapped
 * RowCarouselModel_, while the builder calls themselves go to that model by delegation.
 */
package it.quanolio.shopping.ui.rows.helper

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector

class EpoxyRowCarouselBuilder(internal val rowModel: RowCarouselModel_ = RowCarouselModel_()) : ModelCollector, RowCarouselModelBuilder by rowModel {

    private val models: MutableList<EpoxyModel<*>> = mutableListOf()

    override fun add(model: EpoxyModel<*>) {
        models.add(model)
        // After each add, the row model gets the whole list collected so far.
        rowModel.models(models)
    }
}
