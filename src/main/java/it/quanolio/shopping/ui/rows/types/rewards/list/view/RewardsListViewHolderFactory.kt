/*
 * Adds the rewards list rows to an Epoxy controller: a horizontal carousel of category chips,
 * built either from data or as five empty placeholders, an exclusive separator, and one reward
 * card per index. Click callbacks push into the shared uiEvents subject. Bind and visibility
 * callbacks of reward cards push into viewHolderEvents, tagged with the original Loadable item.
 * Both carousel variants read their paddings from resources once.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import io.reactivex.subjects.PublishSubject

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.RewardsListUiEvents
import it.quanolio.shopping.ui.rows.helper.EpoxyRowCarouselBuilder
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.helper.rowCarouselBuilder
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.util.resource.IResourceProvider

class RewardsListViewHolderFactory(
    val resourceProvider: IResourceProvider,
    val uiEvents: PublishSubject<AllListUiEvents>,
    val viewHolderEvents: PublishSubject<EpoxyViewHolderEvent<Loadable<RewardsListItemType>>>,
    private val showPoints: Boolean
) {

    /**
     * Dimensions are resolved lazily, so the resource provider is first queried when a carousel
     * row is first built, and the values are then cached for the factory's lifetime.
     */
    private val horizontalPadding by lazy {
        resourceProvider.getDimension(R.dimen.block_horizontal_padding)
    }
    private val verticalPadding by lazy {
        resourceProvider.getDimension(R.dimen.rewards_carousel_vertical_padding)
    }
    private val horizontalSpacing by lazy {
        resourceProvider.getDimension(R.dimen.rewards_carousel_vertical_padding)
    }
    /**
     * Built anew on each access from the cached dimensions, truncating each float pixel value
     * toward zero, e.g. 15.7 becomes 15; the order is left, top, right, bottom, then item spacing.
     */
    private val carouselPadding
        get() = Carousel.Padding(
            horizontalPadding.toInt(),
            verticalPadding.toInt(),
            horizontalPadding.toInt(),
            verticalPadding.toInt(),
            horizontalSpacing.toInt()
        )

    private fun EpoxyRowCarouselBuilder.categoryItems(items: List<RewardCategoryModel>) {
        items.forEachIndexed { i, item ->
            val model = RewardCategoryItem_()
            // Ids come from list position, so the first real chip and the first loading
            // placeholder both get "cat 0", and Epoxy treats them as the same model across the
            // switch.
            model.id(getCategoryId(i))
            model.name(item.name)
            model.selected(item.isSelected)
            // The lambda captures this item, so the event carries the category as it was when the
            // row was built.
            model.clickAction { uiEvents.onNext(RewardsListUiEvents.CategoryClicked(item)) }
            add(model)
        }
    }

    private fun EpoxyRowCarouselBuilder.categoryLoadingItems() {
        // Placeholders carry only an id; name, selection and click action keep the model's
        // defaults.
        repeat(5) { i ->
            val model = RewardCategoryItem_()
            model.id(getCategoryId(i))
            add(model)
        }
    }

    private fun getCategoryId(i: Int) = "cat $i"

    private fun getRewardId(i: Int) = "rewards id $i"

    fun addCategoriesRow(controller: EpoxyController, data: RewardsListItemType.Categories) {
        controller.rowCarouselBuilder {
            // Both the data and loading variants use this id, so switching between them replaces
            // one carousel instead of adding a second.
            id("categories row")
            padding(carouselPadding)
            categoryItems(data.items)
        }
    }

    fun addCategoryLoadingRow(controller: EpoxyController) {
        controller.rowCarouselBuilder {
            id("categories row")
            padding(carouselPadding)
            categoryLoadingItems()
        }
    }

    fun addExclusiveSeparator(controller: EpoxyController, data: RewardsListItemType.ExclusiveSeparator) {
        val model = RewardsListExclusiveSeparator_()
        model.id("rewards exclusive separator")
        model.message(data.message)
        controller.add(model)
    }

    fun addRewardItem(controller: EpoxyController, index: Int, item: Loadable<RewardsListItemType>) {
        // A Data item must wrap a RewardsListItemType.Reward; any other row type makes the cast
        // below throw ClassCastException.
        val model = RewardsListItem_()
        // Identity is by position, so inserting a reward shifts the ids of every reward after it.
        model.id(getRewardId(index))
        model.showPoints(showPoints)
        // Unwraps the reward from its row type, keeping the loading state
        model.item(
            when (item) {
                is Loadable.Data -> Loadable.Data((item.data as RewardsListItemType.Reward).item)
                is Loadable.LoadingObject -> Loadable.LoadingObject()
            }
        )
        // The event is sent the original wrapped item rather than the unwrapped reward, including
        // a LoadingObject for placeholders.
        model.clickAction { uiEvents.onNext(AllListUiEvents.ItemClicked(item)) }
        // Each event pairs the holder's hashCode() with the original wrapped item and Epoxy's
        // visibility state value.
        model.onVisibilityStateChanged { _, holder, state ->
            viewHolderEvents.onNext(EpoxyViewHolderEvent.VisibilityChanged(holder.hashCode(), item, state))
        }
        model.onBind { _, holder, _ ->
            viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(holder.hashCode(), item))
        }
        controller.add(model)
    }
}
