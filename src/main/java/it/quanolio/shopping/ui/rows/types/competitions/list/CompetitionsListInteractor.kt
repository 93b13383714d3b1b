/*
 * Supplies the competitions list with data and analytics. Item loading is delegated to an injected
 * ICompetitionRepository. Screen and item start and stop calls are forwarded unchanged to an
 * injected IEventsLogger. Both dependencies are resolved lazily through Koin on first use.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.repository.ICompetitionRepository
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class CompetitionsListInteractor :
        BaseRxInteractor(),
        CompetitionsListContract.Interactor,
        KoinComponent {

    private val eventLogger: IEventsLogger by inject()
    private val competitionRepo: ICompetitionRepository by inject()

    /**
     * Returns the repository's Single as is, so errors and threading are whatever getCompetitions
     * provides.
     */
    override fun getItems(dataUrl: String) = competitionRepo.getCompetitions(dataUrl)

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }

    override fun startView(item: RowItem.Competition) {
        eventLogger.logViewStarted(item)
    }

    override fun stopView(item: RowItem.Competition, screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logViewStopped(item, screen)
    }
}
