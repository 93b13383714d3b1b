package it.quanolio.shopping.main;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;
import com.mateuszkoslacz.moviper.iface.view.MvpView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import it.quanolio.shopping.monitoring.RegionCheckInResult;
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig;

interface MainActivityContract {

  interface Interactor extends ViperRxInteractor {

    @Override
    void attach();

    boolean attemptFirstLoginAction(Context context);

    boolean canStartLocationTracking();

    @Override
    void detach(boolean retainInstance);

    DialogTexts getDialogTexts(String entityName);

    Observable<RegionCheckInResult> observeCheckIns();

    void refreshDataOnForeground();

    void registerFirstLaunch();

    void startCheckinMonitoring();

    void stopCheckinMonitoring();
  }

  interface Routing extends ViperRxRouting<Activity> {

    @Override
    void attach(ContextHolder presenter);

    @Override
    void detach(boolean retainInstance);

    @Nullable
    Context getRelatedContext();

    boolean isContextAttached();
  }

  interface View extends MvpView {

    /**
     * These subjects are interface constants, so they are static and shared by every View;
     * MainActivity pushes its lifecycle events into them.
     */
    PublishSubject<Activity> onStart = PublishSubject.create();
    PublishSubject<Activity> onResume = PublishSubject.create();
    PublishSubject<Activity> onStop = PublishSubject.create();

    /**
     * Emits true each time the process returns to the foreground, but not on the first start.
     */
    PublishSubject<Boolean> onForeground = PublishSubject.create();

    void playEarnedPointsSound();

    void showDialog(String title, String message, RowRewardCardConfig config);
  }
}
