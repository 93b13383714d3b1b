/*
 * Drives the main screen's reactions to lifecycle and action-card events. attachView subscribes to
 * the View's static onStart, onStop and onForeground streams and to the shared action-card bus.
 * onStart tries the first-login action and starts check-in monitoring; onStop and an opened card
 * stop monitoring, and a closed card restarts it. Check-in results are held in their own
 * disposable bag, so scanning can stop and restart without touching the lifecycle subscriptions
 * added through addSubscription. A successful check-in shows a dialog and plays the earned-points
 * sound.
 */
package it.quanolio.shopping.main;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter;
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.quanolio.shopping.monitoring.RegionCheckInResult;
import it.quanolio.shopping.ui.home.check_in.actions.ActionCardState;
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus;
import it.quanolio.shopping.util.onboarding.OnboardingChecker;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class MainActivityPresenter
        extends BaseRxPresenter<MainActivityContract.View, MainActivityContract.Interactor, MainActivityContract.Routing>
        implements ViperPresenter<MainActivityContract.View> {

    /**
     * Resolved from Koin on the first getValue(), which happens in attachView.
     */
    private final Lazy<ISharedActionCardEventBus> actionsCardEvents = KoinJavaComponent.inject(ISharedActionCardEventBus.class);
    private final CompositeDisposable checkInDisposableBag = new CompositeDisposable();
    /**
     * Set while the action card is open, so an onStart in that time does not restart monitoring;
     * the card-closed event clears it.
     */
    private boolean isActionsCardOpened = false;

    private Disposable createAttemptFirstLoginDisposable(Observable<Activity> view) {
        // Skips the attempt while the follow-shops onboarding guide still has to be shown. Any
        // other onStart emission runs attemptFirstLoginAction and logs its boolean result. An
        // error is logged and ends this subscription.
        return view.filter(activity -> !OnboardingChecker.INSTANCE.shouldShowFollowShopsGuide())
                .map(activity -> getInteractor().attemptFirstLoginAction(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attempted -> Timber.d("it run successfully %b", attempted), Timber::e);
    }

    private void startAndObserveBeaconScanning() {
        getInteractor().startCheckinMonitoring();
        // Clearing first keeps a single check-in observer. Without it, onStart followed by a
        // card-closed event would subscribe twice and show the dialog twice for each result.
        checkInDisposableBag.clear();
        checkInDisposableBag.add(getInteractor().observeCheckIns()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only Success results reach the user; other RegionCheckInResult cases are
                    // ignored.
                    if (result instanceof RegionCheckInResult.Success) {
                        showCheckInSuccessDialog(getView(), (RegionCheckInResult.Success) result);
                        getView().playEarnedPointsSound();
                    }
                }));
    }

    private void showCheckInSuccessDialog(MainActivityContract.View activity, RegionCheckInResult.Success result) {
        activity.showDialog(result.getResult().getTitle(), result.getResult().getMessage(),
                result.getResult().getVoucher());
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The check-in subscription is not registered through addSubscription, so it is disposed
        // here before the base class detaches the view.
        checkInDisposableBag.clear();
        super.detachView(retainInstance);
    }

    @Override
    public void attachView(MainActivityContract.View view) {
        super.attachView(view);
        getInteractor().registerFirstLaunch();

        final Observable<Activity> onStart = MainActivityContract.View.onStart;

        addSubscription(createAttemptFirstLoginDisposable(onStart));
        addSubscription(onStart.subscribe(activity -> {
            // Both checks must pass. An open action card or disallowed location tracking keeps
            // monitoring off until a later onStart or card-closed event.
            if (!isActionsCardOpened && getInteractor().canStartLocationTracking()) {
                startAndObserveBeaconScanning();
            }
        }));
        addSubscription(MainActivityContract.View.onStop.subscribe(activity -> {
            getInteractor().stopCheckinMonitoring();
            checkInDisposableBag.clear();
        }));
        // Opening the card pauses monitoring and drops the check-in observer; closing it restarts
        // monitoring only if tracking is still allowed.
        addSubscription(actionsCardEvents.getValue().toCardStateObservable().subscribe(state -> {
            if (state instanceof ActionCardState.ActionCardOpened) {
                isActionsCardOpened = true;
                getInteractor().stopCheckinMonitoring();
                checkInDisposableBag.clear();
            } else if (state instanceof ActionCardState.ActionCardClosed) {
                isActionsCardOpened = false;
                if (getInteractor().canStartLocationTracking()) {
                    startAndObserveBeaconScanning();
                }
            }

        }));
        addSubscription(MainActivityContract.View.onForeground.subscribe(foreground -> {
            getInteractor().refreshDataOnForeground();
        }));
    }

    @Override
    @NonNull
    public MainActivityContract.Interactor createInteractor() {
        return new MainActivityInteractor();
    }

    @Override
    @NonNull
    public MainActivityContract.Routing createRouting() {
        return new MainActivityRouting();
    }

}
