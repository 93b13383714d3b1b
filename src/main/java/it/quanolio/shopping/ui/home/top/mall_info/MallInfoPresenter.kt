/*
 * Turns the view's UI event stream into screen states and navigation for the mall info screen.
 * Each private method filters one kind of event from the same stream and subscribes to it. The
 * interactor supplies the data and the flags. Results go either to the view, on the main thread,
 * or to routing. All subscriptions are built in attachView, so none of them exist until a view is
 * attached.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import org.koin.core.component.KoinComponent
import io.reactivex.Observable
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.mall_info.event.MallInfoEvent
import it.quanolio.shopping.ui.home.top.mall_info.state.MallInfoState
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class MallInfoPresenter : BaseRxPresenter<MallInfoContract.View, MallInfoContract.Interactor, MallInfoContract.Routing>(),
    ViperPresenter<MallInfoContract.View>, KoinComponent {

    /**
     * Each LoadOpenHours event starts a new load, and its states are flattened into a single
     * stream that is delivered to the view.
     */
    private fun createLoadOpenHoursDisposable(observable: Observable<UiEvent>) =
        observable.ofType(MallInfoEvent.LoadOpenHours::class.java)
            .flatMap {
                interactor.getOpeningHours()
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .map {
                        // The state is picked from the number of entries and the parking flag. For
                        // example, one entry with parking gives OpeningHoursAndParkingState, and
                        // three entries without parking give MultipleOpeningHoursState. An empty
                        // list falls through to ErrorState.
                        when {
                            it.size == 1 && interactor.hasParking() -> MallInfoState.OpeningHoursAndParkingState(it.first())
                            it.size == 1 -> MallInfoState.OpeningHoursAndVisitUsState(it.first())
                            it.size > 1 && interactor.hasParking() -> MallInfoState.MultipleOpeningHoursAndParkingState(it)
                            it.size > 1 -> MallInfoState.MultipleOpeningHoursState(it)
                            else -> MallInfoState.ErrorState(Throwable("No fitting case found"), interactor.hasParking())
                        }
                    }
                    .startWith(MallInfoState.LoadingOpeningHoursState)
                    // skips the loading state when the hours arrive within 10 ms
                    .debounce(10, TimeUnit.MILLISECONDS)
                    .onErrorReturn { MallInfoState.ErrorState(it, interactor.hasParking()) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe({
                Timber.d("STATE $it")
                view?.setState(it)
            })


    /**
     * Both clicks lead to the same screen, with card configs fetched on Schedulers.
     */
    private fun createOpenVisitUsDisposable(observable: Observable<UiEvent>) = Observable
        .mergeArray<MallInfoEvent>(
            observable.ofType(MallInfoEvent.VisitUsClickedEvent::class.java),
            observable.ofType(MallInfoEvent.OpeningHoursClickedEvent::class.java)
        )
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMapMaybe { interactor.getVisitUsCardConfigs().toMaybe().onErrorComplete() }
        .subscribeSafe({
            routing.goToVisitUs(it)
        })

    private fun createParkingDisposable(observable: Observable<UiEvent>) = observable
        .ofType(MallInfoEvent.ParkingClickedEvent::class.java)
        .doOnNext {
            // Logging runs on the thread that emitted the event, before the switch to the main
            // thread.
            interactor.logParkingButtonClicked()
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe({
            when {
                // When login is required, the user is asked to sign in instead of being routed.
                // SignedInEvent then re-checks this flag.
                interactor.shouldRequireLogin() -> view?.showGoToSignIn()
                else -> routing.goToParking()
            }
        })

    private fun createSetUpCustomButtonsDisposable(observable: Observable<UiEvent>) = observable
        .ofType(MallInfoEvent.SetUpCustomButtonsEvent::class.java)
        .map { interactor.shouldDisplayParkingButton() }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe({
            // The parking and visit-us buttons are mutually exclusive: exactly one of them is
            // shown.
            if (it) {
                view?.showParkingButton()
                view?.hideVisitUsButton()
            } else {
                view?.hideParkingButton()
                view?.showVisitUsButton()
            }
            // A null or empty contact list leaves the WhatsApp button as it is; nothing here hides
            // it.
            interactor.getMessagingContacts()?.let {
                if (it.isNotEmpty()) view?.showWhatsappButton()
            }
        })

    private fun routeToSignIn(observable: Observable<UiEvent>) =
        observable.ofType(MallInfoEvent.GoToSignInClicked::class.java)
            .subscribeSafe({
                view?.goToSignIn()
            })

    private fun routeToWhatsapp(observable: Observable<UiEvent>) = observable
        .ofType(MallInfoEvent.WhatsappClickedEvent::class.java)
        .subscribeSafe({
            // An event without a URL falls back to the interactor's contacts. Exactly one contact
            // opens directly. Any other count, including zero, shows the bottom sheet. Null
            // contacts do nothing.
            when (it.url) {
                null -> {
                    interactor.getMessagingContacts()?.let {
                        if(it.size == 1) {
                            routing.goToWhatsapp(it.first().url)
                        } else {
                            view?.showWhatsappBottomSheet(it)
                        }
                    }
                }
                else -> routing.goToWhatsapp(it.url)
            }
        })

    private fun signedIn(observable: Observable<UiEvent>) =
        observable.ofType(MallInfoEvent.SignedInEvent::class.java)
            .subscribeSafe({
                // Routing to parking happens only if login is no longer required after signing in;
                // otherwise the event is ignored.
                when (interactor.shouldRequireLogin()) {
                    false -> routing.goToParking()
                    else -> {
                    }
                }
            })


    /**
     * All seven streams subscribe to the same view.uiEvents. A null view subscribes nothing.
     */
    override fun attachView(view: MallInfoContract.View?) {
        super.attachView(view)
        view?.let {
            listOf(
                createLoadOpenHoursDisposable(view.uiEvents),
                createOpenVisitUsDisposable(view.uiEvents),
                createParkingDisposable(view.uiEvents),
                createSetUpCustomButtonsDisposable(view.uiEvents),
                routeToSignIn(view.uiEvents),
                signedIn(view.uiEvents),
                routeToWhatsapp(view.uiEvents)
            ).forEach {
                // Registering with the base presenter ties each subscription to the presenter's
                // subscription handling.
                addSubscription(it)
            }
        }
    }

    /**
     * Both the interactor and the routing are obtained from MallInfoContract.Module.
     */
    override fun createInteractor(): MallInfoContract.Interactor = MallInfoContract.Module.interactor()

    override fun createRouting(): MallInfoContract.Routing = MallInfoContract.Module.routing()
}
