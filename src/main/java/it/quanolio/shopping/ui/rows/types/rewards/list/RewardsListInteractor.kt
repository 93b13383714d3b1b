/*
 * Builds the rows of the rewards list screen from one response, fetched through the cache manager
 * and keyed by the data URL. getItems emits an optional categories row first, then the
 * non-exclusive rewards, then, if any exist, a separator carrying the response description
 * followed by the exclusive rewards. The selected category decides which rewards appear in both
 * groups and which chip in the categories row is marked. The remaining methods pass screen and
 * reward visibility events to the events logger.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.RowsRepository
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListResponse
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.titlecaseFirstChar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class RewardsListInteractor : BaseRxInteractor(), RewardsListContract.Interactor, KoinComponent {

    private val api: IQuanolioApi by inject()
    private val cacheManager: ICacheManager by inject()
    private val eventLogger: IEventsLogger by inject()
    private val resourcesProvider: IResourceProvider by inject()

    private fun List<RowItem.Reward>.getCategories(
        selectedCategory: RewardCategoryModel?
    ): RewardsListItemType.Categories? {
        // Gathers category names from every reward, keeping duplicates; distinct() below removes
        // them.
        val categories = flatMap { item -> item.categories }

        // If no reward has any category, the categories row is left out entirely.
        if (categories.isEmpty()) {
            return null
        }

        // distinct() keeps first-appearance order, so rewards tagged ["food","travel"] and
        // ["food"] give food, travel. A chip is marked selected only when its name equals the
        // selected model's name.
        val categoryItems: MutableList<RewardCategoryModel> = categories
            .distinct()
            .map { category ->
                RewardCategoryModel.CustomCategory(
                    name = category,
                    isSelected = selectedCategory?.name == category
                )
            }
            .toMutableList()

        // The "All" chip always goes first. It is selected when no category is passed (null) or
        // when the passed category is AllCategory.
        categoryItems.add(
            index = 0,
            element = RewardCategoryModel.AllCategory(
                name = resourcesProvider.getString(R.string.all_section_item).titlecaseFirstChar(),
                isSelected = selectedCategory?.let { category ->
                    category is RewardCategoryModel.AllCategory
                } ?: true
            )
        )

        return RewardsListItemType.Categories(items = categoryItems)
    }


    /**
     * A null or AllCategory selection keeps every reward; any other selection keeps only rewards
     * whose categories contain its name. The isExclusive flag then splits the result, so with
     * "food" selected, a non-exclusive food reward goes to the first group and an exclusive one to
     * the second.
     */
    private fun List<RowItem.Reward>.getRewardsItems(
        isExclusive: Boolean,
        selectedCategory: RewardCategoryModel?
    ): List<RewardsListItemType.Reward> = asSequence()
        .filter { item ->
            selectedCategory?.let { category ->
                when (category) {
                    is RewardCategoryModel.AllCategory -> true

                    else -> item.categories.contains(category.name)
                }
            } ?: true
        }
        .filter { item -> item.isExclusive == isExclusive }
        .map(RewardsListItemType::Reward)
        .toList()


    override fun getItems(
        dataUrl: String,
        selectedCategory: RewardCategoryModel?
    ): Single<List<RewardsListItemType>> {
        // An anonymous TypeToken subclass keeps the generic response type, so the cache manager
        // can deserialize the stored data.
        val type = object : TypeToken<RewardsListResponse>() {}.type
        val tag = KeyTag.SEE_ALL_REWARDS

        // The cache entry is stored under the see-all-rewards tag and keyed by URL, with the
        // shared rows expiration time. The lambda supplies the API request as the source for this
        // entry.
        val rewardsListSource = cacheManager.getCachedData(
            keyTag = tag,
            key = dataUrl,
            type = type,
            expirationTime = RowsRepository.expirationTime
        ) {
            api.getAllListRewards(dataUrl)
        }

        // Both reward groups are filtered with the same selected category as the categories row,
        // so the chips and the visible rewards match.
        return rewardsListSource.map { response ->
            mutableListOf<RewardsListItemType>().apply {

                val categories = response.items.getCategories(selectedCategory)
                if (categories != null) {
                    add(categories)
                }

                addAll(response.items.getRewardsItems(isExclusive = false, selectedCategory))

                val exclusiveItems = response.items.getRewardsItems(isExclusive = true, selectedCategory)

                // The separator is added only when exclusive rewards remain after filtering, so no
                // empty exclusive section is shown.
                if (exclusiveItems.isNotEmpty()) {
                    add(RewardsListItemType.ExclusiveSeparator(message = response.description))
                    addAll(exclusiveItems)
                }
            }
        }
    }

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen = screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen = screen)
    }

    /**
     * Only reward rows are logged; categories and separator rows are ignored. stopView below
     * follows the same rule.
     */
    override fun startView(item: RewardsListItemType) {
        (item as? RewardsListItemType.Reward)?.let { item ->
            eventLogger.logViewStarted(item = item.item)
        }
    }

    override fun stopView(item: RewardsListItemType, screen: AnalyticsEvent.ScreenEnum) {
        (item as? RewardsListItemType.Reward)?.let { item ->
            eventLogger.logViewStopped(reward = item.item, screen = screen)
        }
    }
}
