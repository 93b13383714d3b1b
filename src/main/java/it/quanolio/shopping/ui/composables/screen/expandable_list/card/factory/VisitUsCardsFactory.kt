/*
 * Builds the visit-us card list once the opening-hours use case emits. Each OpeningHoursModel
 * becomes an opening-hours card, and then addIfNotNull is given a map card for the organization's
 * address, which may be null. The map card is built inside the map operator at emission time, so
 * the repository and string lookup run then rather than at construction.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory

import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigMap
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigOpeningHours
import it.quanolio.shopping.util.widgets.addIfNotNull

class VisitUsCardsFactory(
    private val getOpeningHours: IGetOpeningHoursUseCase,
    private val organizationRepository: IOrganizationRepository,
    private val getString: IGetStringUseCase
) : IVisitUsCardsFactory {

    // Returns null when there is no organization or the card cannot be built
    private fun makeMapCard(): CardConfigMap? {
        // With no organization the map card is left out instead of failing the whole list.
        val organization = organizationRepository.getOrganization() ?: return null
        // A null address makes the !! throw, and that, or any failure while resolving the title
        // string, is caught here and yields a missing map card.
        return try {
            CardConfigMap(
                iconRes = R.drawable.ic_map,
                titleText = getString.invoke(R.string.title_find_us),
                isOpened = false,
                organization.address!!
            )
        } catch (e: Throwable) {
            null
        }
    }

    private fun mapToOpeningHoursConfigCard(models: List<OpeningHoursModel>): List<CardConfig> {
        return models.map {
            // Each model needs at least one day, because first() throws on an empty list. A day
            // named "Mon" with time "9-18" becomes "Mon: 9-18". subtitleText holds the first day's
            // time.
            CardConfigOpeningHours(
                iconRes = R.drawable.ic_schedule,
                titleText = it.name,
                isOpened = false,
                openingHours = it.days.map { hour -> "${hour.name}: ${hour.time}" },
                subtitleText = it.days.first().time,
                note = it.note.orEmpty()
            )
        }.toList()
    }

    /**
     * An error from the opening-hours Single passes through unchanged. An exception from
     * mapToOpeningHoursConfigCard, such as a model with no days, is raised inside map and makes
     * the Single fail.
     */
    override fun makeItems(): Single<List<CardConfig>> {
        return getOpeningHours.invoke().map { openingHours ->
            mapToOpeningHoursConfigCard(openingHours).addIfNotNull(makeMapCard())
        }
    }
}
