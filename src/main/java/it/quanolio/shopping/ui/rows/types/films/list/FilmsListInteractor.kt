/*
 * Supplies the films list's data and forwards its analytics. Movies for a data URL come from the
 * cache manager, with the URL as key and an API call as loader. getDateButtonModels and
 * getMovieItemsForDay are pure transforms over that movie list: one yields a button per upcoming
 * show date, the other the movies playing on a chosen date. Dependencies are injected lazily
 * through Koin, and the screen and view start/stop calls go straight to the events logger.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import dates.addDays
import dates.isSameDay
import dates.toCalendar
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.movie.Movie
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.repository.RowsRepository
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.IDayNamesProvider
import it.quanolio.shopping.util.ITimeHelper
import it.quanolio.shopping.util.titlecaseFirstChar
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class FilmsListInteractor : BaseRxInteractor(), FilmsListContract.Interactor, KoinComponent {

    private val api: IQuanolioApi by inject()
    private val cacheManager: ICacheManager by inject()
    private val eventLogger: IEventsLogger by inject()
    private val dayNamesProvider: IDayNamesProvider by inject()
    private val timeHelper: ITimeHelper by inject()

    override fun getMovies(dataUrl: String): Single<List<Movie>> {
        // The anonymous TypeToken subclass keeps the List<Movie> element type at runtime, which a
        // plain class literal would erase. It is passed to the cache manager as the type.
        val type: Type = object : TypeToken<List<Movie>>() {}.type
        // When the API lambda actually runs, and whether a cached list is returned instead, is
        // decided by the cache manager within RowsRepository.expirationTime.
        return cacheManager.getCachedData(
            key = dataUrl,
            type = type,
            expirationTime = RowsRepository.expirationTime
        ) { api.getAllListMovies(dataUrl) }
    }

    /**
     * Example: a movie with times 18:00 and 21:00 on the selected day yields one item whose time
     * text is "18:00 21:00".
     */
    override fun getMovieItemsForDay(selectedDate: Date, movies: List<Movie>): List<MovieItem> {
        val movieItems = mutableListOf<MovieItem>()
        for (movie in movies) {
            // Show times of this movie that fall on the selected day
            val times = movie.filmTimes
                .filter { it.date.isSameDay(selectedDate) }
                .mapTo(ArrayList()) { it.time }
            // Movies with no showing that day are left out entirely, so an empty input or a day
            // without shows gives an empty list.
            if (times.isNotEmpty()) {
                movieItems.add(
                    MovieItem(movie.id, movie.title, movie.image, movie.url, times.joinToString(" "))
                )
            }
        }
        // The result is ordered by title, whatever the input order.
        return movieItems.sortedBy { it.title }
    }

    /**
     * distinct compares whole Date values, so it merges only identical timestamps. Dates before
     * timeHelper.todayStart are dropped after sorting, which leaves today and later in ascending
     * order.
     */
    override fun getDateButtonModels(movies: List<Movie>, dateFormat: DateFormat): List<DateButtonModel> {
        // Distinct show dates from today on, labelled "today", "tomorrow" or with the day name
        return movies.flatMap { movie -> movie.filmTimes.map { it.date } }
            .distinct()
            .sorted()
            .filter { !it.before(timeHelper.todayStart.time) }
            .map { date ->
                val dayName = when {
                    // Compared against the current time, read anew for each date. Today gets the
                    // today string and the next calendar day the tomorrow string, each with its
                    // first character titlecased.
                    date.isSameDay(Date()) -> getCapitalizedString(R.string.today)
                    date.isSameDay(Date().addDays(1)) -> getCapitalizedString(R.string.tomorrow)
                    else -> getDayName(date)
                }
                // The button keeps the raw date alongside its formatted label and day name.
                DateButtonModel(date, dateFormat.format(date), dayName)
            }
    }

    @VisibleForTesting
    fun getCapitalizedString(@StringRes stringRes: Int): String {
        // Reads the string through the global application context, so no Activity is needed.
        return QuanolioApplication.appContext.getString(stringRes).titlecaseFirstChar()
    }

    @VisibleForTesting
    fun getDayName(date: Date): String {
        // Only the Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, reaches the
        // provider.
        return dayNamesProvider.getDayName(date.toCalendar().get(Calendar.DAY_OF_WEEK))
    }

    /**
     * This and the next three methods pass their arguments unchanged to the events logger.
     */
    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }

    override fun startView(item: MovieItem) {
        eventLogger.logViewStarted(item)
    }

    override fun stopView(item: MovieItem, screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logViewStopped(item, screen)
    }
}
