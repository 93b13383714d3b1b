/*
 * Shows a list of films filtered by day. getData loads the movies for a URL, builds one date
 * button per day, marks the first button selected and emits only that day's films. The URL is
 * stored when that load is subscribed. A later day-button click then reloads from the same URL and
 * shows the clicked day's films, each wrapped as loaded data. Clicking a film passes its URL to
 * the routing.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.FilmsListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter
import it.quanolio.shopping.util.subscribeSafe
import java.text.DateFormat
import java.util.Locale

class FilmsListPresenter : BaseViperListPresenter<MovieItem, FilmsListContract.View, FilmsListContract.Interactor,
        FilmsListContract.Routing>(), ViperPresenter<FilmsListContract.View> {

    /**
     * Set by getData when its load is subscribed, and read by dayItemClicked to refetch from the
     * same source.
     */
    private var dataUrl = ""

    /**
     * Day clicks are listened to from attach on, through addSubscription, whether or not getData
     * has run yet.
     */
    override fun attachView(view: FilmsListContract.View?) {
        super.attachView(view)
        view?.run {
            addSubscription(dayItemClicked(uiEvents))
        }
    }

    override fun getData(dataUrl: String, extraDataUrl: String?): Observable<List<MovieItem>> =
            getInteractor().getMovies(dataUrl).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { this.dataUrl = dataUrl }
                    .map { currentList ->
                        val interactor = getInteractor()
                        // Buttons are built from the whole loaded list, and their date labels use
                        // the device locale's short date format.
                        val dateButtonModels = interactor.getDateButtonModels(currentList, DateFormat
                                .getDateInstance(DateFormat.SHORT, Locale.getDefault()))
                        // With no show time from today on there are no buttons and no films.
                        val firstDay = dateButtonModels.firstOrNull()
                        // With no view attached the buttons are skipped, but the first day's films
                        // are still returned.
                        getView()?.run {
                            // The first day starts selected and its films form the initial list.
                            firstDay?.selected = true
                            setDateButtons(dateButtonModels)
                        }

                        // Only the films of the preselected first day are emitted, not the full
                        // loaded list.
                        firstDay?.let { getInteractor().getMovieItemsForDay(it.date, currentList) } ?: emptyList()
                    }.toObservable()

    override fun createInteractor(): FilmsListContract.Interactor = FilmsListContract.Module.interactor()

    override fun createRouting(): FilmsListContract.Routing = FilmsListContract.Module.routing()

    // Reloads the movies and shows the ones playing on the clicked day.
    private fun dayItemClicked(events: Observable<AllListUiEvents>): Disposable = events.ofType(FilmsListUiEvents
            .DaysItemClicked::class.java)
            .subscribeOn(Schedulers.io()).map { it.buttonModel }.observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { dateButtonModel ->
                val currentList = getInteractor().getMovies(dataUrl).subscribeOn(Schedulers.io())
                // The fetch runs on the IO scheduler. Filtering by the clicked date and wrapping
                // each film as Loadable.Data both happen before the switch to the main thread that
                // shows them.
                val currentListMapped = currentList.map { filmsList ->
                    getInteractor().getMovieItemsForDay(dateButtonModel.date, filmsList)
                }.map { it.map { Loadable.Data(it) } }.observeOn(AndroidSchedulers.mainThread())
                addSubscription(currentListMapped.subscribeSafe { movies ->
                    view?.run { showItems(movies) }
                })
            }

    /**
     * Films without a URL are ignored.
     */
    override fun handleItemClick(clickedItem: MovieItem) {
        clickedItem.movieUrl?.run { routing.goToCinemaWebsite(this) }
    }
}
