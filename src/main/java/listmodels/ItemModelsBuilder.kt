package listmodels

import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * The theme editor's list: one carousel with id [title], holding the model [toModel] builds for
 * each item of [items].
 */
class ItemModelsBuilder(
    private val title: String,
    private val items: List<Any>,
    private val toModel: (Any?) -> Any,
) : EpoxyRecyclerView.ModelBuilderCallback {
    override fun buildModels(controller: EpoxyController) {
        val carousel = CarouselModel_()
        carousel.id(title)
        carousel.models(items.map { toModel(it) as EpoxyModel<*> })
        controller.add(carousel)
    }
}
