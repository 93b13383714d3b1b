/*
 * Drives a point-expiry screen by loading expiry data from the consumer API and publishing
 * Loading, Loaded, Error or CloseActivity states through LiveData. Construction starts the first
 * load and subscribes to the error dialog's close and retry events. All three subscriptions share
 * one CompositeDisposable, which onCleared disposes. A retry reruns the same load pipeline, so the
 * state drops back to Loading before the new result arrives.
 */
package it.quanolio.shopping.ui.rewards.point_expiry

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.factory.strategies.pointexpiry.PointExpiryStrategy
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

internal class PointExpiryViewModel(
    private val uiEvents: Observable<PointExpiryUiEvents>,
    private val api: ConsumerApi,
    private val eventLogger: IEventsLogger,
    val pointExpiryStrategy: PointExpiryStrategy
) : ViewModel() {

    /**
     * Starts as Loading so an observer sees a state before the first response arrives.
     */
    private val _screenState = MutableLiveData<PointExpiryScreenState>(PointExpiryScreenState.Loading)
    val screenState: LiveData<PointExpiryScreenState> = _screenState

    private val compositeDisposable = CompositeDisposable()

    init {
        compositeDisposable.addAll(
            loadPointsExpiry().subscribe(),
            onCloseButtonClicked(),
            onRetry()
        )
        eventLogger.logScreenStarted(AnalyticsEvent.ScreenEnum.POINT_EXPIRY)
    }

    /**
     * The cast widens map's type to the sealed parent, so startWith and onErrorReturn can emit
     * other subtypes. onErrorReturn turns a failed call into an Error state and ends the stream,
     * so no error reaches the subscriber. doOnNext sits after observeOn because LiveData.setValue
     * must run on the main thread.
     */
    private fun loadPointsExpiry(): Observable<PointExpiryScreenState> =
        api.pointsExpiry
            .toObservable()
            .map { PointExpiryScreenState.Loaded(it) as PointExpiryScreenState }
            .startWith(PointExpiryScreenState.Loading)
            .onErrorReturn { exception -> PointExpiryScreenState.Error(exception) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { _screenState.value = it }

    private fun onCloseButtonClicked() = uiEvents
        .ofType(PointExpiryUiEvents.ErrorDialogCloseClicked::class.java)
        .subscribeSafe { _screenState.value = PointExpiryScreenState.CloseActivity }

    /**
     * Each retry click starts a new load through flatMap, so overlapping retries run side by side
     * and each writes its states as it arrives.
     */
    private fun onRetry() = uiEvents
        .ofType(PointExpiryUiEvents.ErrorDialogRetryClicked::class.java)
        .flatMap { loadPointsExpiry() }
        .subscribeSafe()

    /**
     * Disposing here also cancels any load still in flight, so no state is written after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        eventLogger.logScreenStopped(AnalyticsEvent.ScreenEnum.POINT_EXPIRY)
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        super.onCleared()
    }
}
