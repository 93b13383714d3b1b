/*
 * Drives the follow-shops action by listening to the view's follow and try-again clicks. On each
 * click it reloads shops through the interactor and keeps the ids the subscriptions manager
 * reports as followed. For follow clicks, it starts the follow request only once that count
 * reaches goal. startFollowShops merges an immediate Loading, an 8-second LongerLoading timer, a
 * 20-second Error timer and the request result, renders each state on the main thread, and
 * completes on the first Success or Error. isProcessingRequest and goal are shared state that the
 * render step updates.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class FollowShopsPresenter(private var goal: Int?) :
    BaseRxPresenter<FollowShopsContract.View, FollowShopsContract.Interactor, FollowShopsContract.Routing>(),
    ViperPresenter<FollowShopsContract.View>,
    KoinComponent
{
    // Resolved from Koin on first use, because inject() is a lazy delegate.
    private val subscriptionsManager : IShopSubscriptionsManager by inject()

    // Set to true when a request starts and back to false on Success or Error; only the goal
    // stream reads it.
    private var isProcessingRequest = false

    /**
     * Emitted when number of followed shops meets the goal prerequisite
     */
    private fun checkFollowXShopsGoal(uiEvents: Observable<FollowShopsEvent>) =
        uiEvents.ofType<FollowShopsEvent.FollowShopClicked>()
            .flatMapMaybe { interactor.loadShops().toMaybe().onErrorComplete() }
            .map { shops -> shops.map { it.id }.filter { subscriptionsManager.isFollowed(it) } }
            .filter { goal != null && it.size >= goal!! && !isProcessingRequest }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { startFollowShops(it) }
            .subscribeSafe()

    // A load failure shows the error on the main thread, then completes empty, so the failure
    // never terminates the try-again stream.
    private fun loadShopsOrShowError() =
        interactor.loadShops()
            .toMaybe()
            .doOnError { AndroidSchedulers.mainThread().scheduleDirect { view?.showError() } }
            .onErrorComplete()

    // Example: if the request answers after 10 s, the view shows Loading at 0 s, LongerLoading at
    // 8 s and Success at 10 s. firstElement then disposes the merge, so the 20-second timer never
    // fires. If there is no answer by 20 s, Error ends the call instead.
    private fun startFollowShops(shopIds: List<Int>) : Completable {
        isProcessingRequest = true

        val isRequestExecuting =
            Observable.just(FollowShopsState.Loading)

        val elapsedRequestTimer =
            Observable
                .timer(MAX_EXPECTED_REQUEST_DURATION, TimeUnit.MILLISECONDS)
                .map { FollowShopsState.LongerLoading }

        val terminationTimer =
            Observable
                .timer(SCANNING_TERMINATION_THRESHOLD, TimeUnit.MILLISECONDS)
                .map { FollowShopsState.Error }

        // Request errors become an Error state, so they never reach the merge as an error signal.
        val followXShopsState =
            interactor.followXShops(shopIds)
                .subscribeOn(Schedulers.io())
                .map { actionResult -> FollowShopsState.Success(actionResult) as FollowShopsState }
                .onErrorResumeNext { Single.just(FollowShopsState.Error) }
                .toObservable()

         // Emissions are rendered on the main thread, then moved back to io before the terminal
         // filter.
         return Observable.merge(isRequestExecuting, elapsedRequestTimer, terminationTimer, followXShopsState)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .doOnNext {
                 when (it) {
                     FollowShopsState.Error -> {
                         view?.showError()
                         // Clearing the flag lets a later follow click start a new request.
                         isProcessingRequest = false
                     }

                     FollowShopsState.Loading -> {
                         view?.showLoading()
                     }

                     FollowShopsState.LongerLoading -> {
                         view?.showLongLoading()
                     }

                     is FollowShopsState.Success -> {

                         // A non-null voucher opens the reward screen; otherwise the success
                         // message is shown in place.
                         if (it.result.voucher != null)
                             routing.goToActionRewardSuccessScreen(
                                 title = it.result.title,
                                 message = it.result.message,
                                 rewardCardConfig = it.result.voucher
                             )
                         else
                             view?.showSuccess(message = it.result.message)

                         isProcessingRequest = false
                         // With goal null, the goal filter rejects every further follow click.
                         goal = null
                     }
                 }
             }
             .observeOn(Schedulers.io())
             .filter { it is FollowShopsState.Success || it is FollowShopsState.Error }
             .firstElement()
             .ignoreElement()
    }

    // Unlike the goal stream, this stream checks neither goal nor isProcessingRequest.
    private fun tryAgain(uiEvents: Observable<FollowShopsEvent>) =
        uiEvents
            .ofType<FollowShopsEvent.TryAgainClicked>()
            .flatMapMaybe { loadShopsOrShowError() }
            .map { shops -> shops.map { it.id }.filter { subscriptionsManager.isFollowed(it) } }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { startFollowShops(it) }
            .subscribeSafe()

    override fun attachView(view: FollowShopsContract.View?) {
        super.attachView(view)

        // The elvis return exits before any subscription when the view is null; both disposables
        // are handed to the base presenter through addSubscription.
        listOf(

            //Emits when shops follows meet the goal
            checkFollowXShopsGoal(uiEvents = view?.uiEvents ?: return),

            //Emits when user clicks on try again button
            tryAgain(uiEvents = view.uiEvents)

        ).forEach {
            addSubscription(it)
        }
    }

    override fun createInteractor(): FollowShopsContract.Interactor =
        FollowShopsContract.Module.interactor()

    override fun createRouting(): FollowShopsContract.Routing =
        FollowShopsContract.Module.routing()

    // Loading and LongerLoading only update the view; Success and Error end startFollowShops.
    sealed class FollowShopsState {
        object Loading : FollowShopsState()

        object LongerLoading : FollowShopsState()

        data class Success(val result: ActionResult) : FollowShopsState()

        object Error : FollowShopsState()
    }

    companion object {
        /**
         * Delay before the slow-loading state is shown, in milliseconds.
         */
        const val MAX_EXPECTED_REQUEST_DURATION = 8000L //8 sec
        /**
         * Delay after which the attempt is reported as an Error, in milliseconds.
         */
        const val SCANNING_TERMINATION_THRESHOLD = 20000L //20 sec
    }
}
