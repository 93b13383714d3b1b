/*
 * Drives the splash screen by subscribing several reactive pipelines to the view's UI events on
 * attach, each filtering for lifecycle or splash events. The start paths (guest already present,
 * anonymous guest just created, mall selected, retry clicked) all end in handleContentLoading.
 * That chain records any deeplink, tracks the app start, refreshes guest, organization and dynamic
 * demographics, and then picks a route. Network failures pass through handleLoadingError, which
 * logs out, asks for an update or offers a retry. Results are wrapped in Response values, so an
 * ignorable failure moves on like a success.
 */
package it.quanolio.shopping.ui.splash

import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.common.usecase.IUpdatePushBackendsUseCase
import it.quanolio.shopping.domain.common.usecase.IUpdateSentryScopeUseCase
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SplashPresenter : BaseRxPresenter<SplashContract.View, SplashContract.Interactor, SplashContract.Routing>(),
        ViperPresenter<SplashContract.View>, KoinComponent {

    /**
     * Both use cases are injected lazily through Koin and are invoked at the end of every
     * attachView.
     */
    private val updateSentryScopeUseCase: IUpdateSentryScopeUseCase by inject()
    private val updatePushBackendsUseCase: IUpdatePushBackendsUseCase by inject()

    @VisibleForTesting
    fun routeAfterContentLoaded() {
        // Order matters: an upgrade check wins over everything, and only logged-in users without a
        // pending upgrade reach the asynchronous demographics query.
        when {
            interactor.shouldUpgradeProfile() -> routing.goToUpgradeProfile()
            !interactor.isLoggedIn()           -> routing.redirectBasedOnFirstUse()
            else                               -> {
                interactor.hasUnsetRequiredDemographics()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeSafe {
                        // A false result routes the same way as a logged-out user, to
                        // redirectBasedOnFirstUse.
                        when (it) {
                            true -> routing.goToDynamicDemographics()
                            else -> routing.redirectBasedOnFirstUse()
                        }
                    }
            }
        }
    }

    override fun attachView(view: SplashContract.View?) {
        super.attachView(view)

        // With a null view or null uiEvents no pipelines are registered, but the two use cases
        // below still run. createAnonymousGuestIfNotPresent and noActionsRequiredStart react to
        // the same events and the same selected-mall check, but their hasGuest filters are
        // opposite. So for a given event at most one of them starts loading.
        view?.uiEvents?.let { uiEvents ->
            listOf(
                    configSplashScreen(uiEvents),
                    expireRowCache(uiEvents),
                    noActionsRequiredStart(uiEvents),
                    createAnonymousGuestIfNotPresent(uiEvents),
                    recreateActivityOnNetworkError(uiEvents),
                    redirectToMallSelector(uiEvents),
                    onMallSelected(uiEvents),
                    onUpdateButtonClicked(uiEvents)
            ).forEach { addSubscription(it) }
        }

        // These run on every attach, independent of whether a view was supplied.
        this.updateSentryScopeUseCase.invoke()
        this.updatePushBackendsUseCase.invoke()
    }

    override fun createInteractor(): SplashContract.Interactor = SplashContract.Module.interactor()

    override fun createRouting(): SplashContract.Routing = SplashContract.Module.routing()

    private fun configSplashScreen(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .ofType(ViewLifecycleEvent.AfterOnCreate::class.java)
                .map { interactor.getSplashScreenConfig() }
                .subscribeSafe { view?.setSplashScreenConfig(it) }
    }

    /**
     * A retry click reruns the whole content-loading chain rather than repeating only the step
     * that failed.
     */
    private fun recreateActivityOnNetworkError(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .ofType(SplashEvent.RetryButtonClicked::class.java)
                .flatMapSingle { handleContentLoading() }
                .subscribeSafe()
    }

    /**
     * This runs only when a mall is selected and no guest exists; a logged-in Facebook profile is
     * logged out first.
     */
    private fun createAnonymousGuestIfNotPresent(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .filter { it is ViewLifecycleEvent.AfterOnCreate || it is SplashEvent.LogoutHandled }
                .filter { interactor.getMallGroupStrategy().hasSelectedMall() }
                .filter { !interactor.hasGuest() }
                .doOnNext { if (interactor.isFacebookProfileLoggedIn()) interactor.logOutFacebook() }
                .flatMapSingle {
                    // If guest creation fails, handleLoadingError shows its dialog and the error
                    // reaches subscribeSafe. On success the new guest is stored through
                    // updateGuest before content loading starts.
                    interactor
                            .createAnonymousGuest()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .let(::handleLoadingError)
                            .map { interactor.updateGuest(it) }
                            .flatMap { handleContentLoading() }
                }
                .subscribeSafe()
    }

    /**
     * This redirects only when no mall is selected and malls can be listed. With no selected mall
     * and no listable malls, none of the pipelines here route anywhere on AfterOnCreate.
     */
    private fun redirectToMallSelector(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .ofType(ViewLifecycleEvent.AfterOnCreate::class.java)
                .map { interactor.getMallGroupStrategy() }
                .filter { !it.hasSelectedMall() }
                .filter { it.canListMalls() }
                .subscribeSafe { routing.goToMallSelector() }
    }

    /**
     * After a mall is chosen, loading starts directly without checking hasGuest.
     */
    private fun onMallSelected(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .ofType(SplashEvent.MallSelected::class.java)
                .flatMapSingle { handleContentLoading() }
                .subscribeSafe()
    }

    private fun onUpdateButtonClicked(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .ofType(SplashEvent.UpdateButtonClicked::class.java)
                .subscribeSafe { routing.goToPlayStore() }
    }

    private fun expireRowCache(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .ofType(ViewLifecycleEvent.AfterOnCreate::class.java)
                .subscribeOn(Schedulers.io())
                .subscribeSafe { interactor.expireCaches() }
    }

    private fun noActionsRequiredStart(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
                .filter { it is ViewLifecycleEvent.AfterOnCreate || it is SplashEvent.LogoutHandled }
                .filter { interactor.getMallGroupStrategy().hasSelectedMall() }
                .filter { interactor.hasGuest() }
                .flatMapSingle { handleContentLoading() }
                .subscribeSafe()
    }

    /**
     * deeplinkUri takes precedence over push data. trackAppStarted fires once per subscription, so
     * each retry or mall selection tracks again. Errors from the guest and organization refreshes
     * reach handleLoadingError. Demographics failures come after it and are turned into
     * IgnorableError, so they never show a dialog.
     */
    private fun handleContentLoading(): Single<Unit> = Single
            .fromCallable<Unit> {
                // Remember the deeplink destination the app was started with, if any
                view?.getAppStartData()?.let {
                    if (it.deeplinkUri != null) {
                        routing.setDeeplinkDestination(it.deeplinkUri)
                    } else if (it.quanolioPushData != null) {
                        routing.setDeeplinkDestination(it.quanolioPushData)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { interactor.trackAppStarted() }
            .let(::refreshGuest)
            .let(::refreshOrganization)
            .let(::handleLoadingError)
            .let(::refreshDynamicDemographics)
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                // No onError handler is passed, so a Response.Error leaves the screen unrouted and
                // not idle. It stays that way until a retry, a mall selection or a handled logout
                // starts loading again.
                onResponse(it, {
                    view?.setIdle(true)
                    routeAfterContentLoaded()
                })
            }

    /**
     * This is skipped for logged-out users. toObservable followed by first(Unit) turns a
     * completion with no items into Success(Unit), and any failure becomes IgnorableError.
     */
    private fun refreshDynamicDemographics(response: Single<Response>): Single<Response> {
        return response.flatMap {
            if (interactor.isLoggedIn()) {
                interactor
                        .refreshDynamicDemographics()
                        .subscribeOn(Schedulers.io())
                        .toObservable<Any>()
                        .mapToResponse()
                        .ignoreError()
            } else Single.just(Response.Success(Unit))
        }
    }

    /**
     * Logged-out users skip the refresh and get Success(Unit); otherwise the refreshed value is
     * wrapped in Success.
     */
    private fun refreshGuest(response: Single<Unit>): Single<Response> = response.flatMap {
        when {
            interactor.isLoggedIn() -> interactor.refreshGuest().mapToResponse()
            else                          -> Single.just(Response.Success(Unit))
        }
    }

    /**
     * Unlike the guest refresh, this runs for every user. An organization failure propagates as an
     * error, so handleLoadingError sees it.
     */
    private fun refreshOrganization(response: Single<Response>): Single<Response> = response.flatMap {
        interactor
                .refreshOrganization()
                .toObservable<Any>()
                .subscribeOn(Schedulers.io())
                .mapToResponse()
    }

    private fun onResponse(response: Single<Response>,
                           onSuccess: () -> Unit = {},
                           onError: (Response.Error) -> Unit = {}): Single<Unit> {
        // onErrorReturn guarantees this Single never errors. The outer flatMapSingle streams
        // therefore stay subscribed and can react to later retry or mall events.
        return response
                .onErrorReturn { Response.Error(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    when (it) {
                        is Response.Success<*> -> onSuccess.invoke()
                        is Response.Error   -> onError.invoke(it)
                        // Ignorable errors continue like a success
                        Response.IgnorableError   -> onSuccess.invoke()
                    }
                }
                .map { }
    }

    /**
     * doOnError only adds side effects, and the error still propagates downstream to onResponse.
     * For example, an HTTP 401 triggers a logout whose success and failure callbacks both call
     * handleLogoutCompleted. Any error that is neither a 401 nor AppUpdateRequired shows the retry
     * dialog.
     */
    private fun <T> handleLoadingError(responseSingle: Single<T>): Single<T> {
        return responseSingle
                .doOnError { error ->
                    when {
                        // Unauthorized: log the user out
                        error.getNetworkError().httpCode == 401 -> interactor
                                .logout(
                                        { view?.handleLogoutCompleted() },
                                        { view?.handleLogoutCompleted() }
                                )

                        error.getNetworkError().custom == NetworkError.Custom.AppUpdateRequired -> view?.showUpdateDialog(
                                error.getNetworkError().title,
                                error.getNetworkError().message
                        )

                        else -> view?.showRetryDialog(
                                error.getNetworkError().title,
                                error.getNetworkError().message
                        )
                    }
                }
    }

    //region Mapping methods

    private fun Single<Response>.ignoreError(): Single<Response> {
        // Any error becomes IgnorableError, which onResponse handles exactly like a success.
        return onErrorReturn { Response.IgnorableError }
    }

    private fun <T : Any> Single<T>.mapToResponse(): Single<Response> {
        return map { Response.Success(it) }
    }

    /**
     * first(element) emits the first item, or element when the source completes empty; an error
     * still passes through.
     */
    private fun Observable<Any>.mapToResponse(element: Any = Unit): Single<Response> {
        return first(element).mapToResponse()
    }

    //endregion
}
