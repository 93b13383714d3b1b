package it.quanolio.shopping.main;

import O2.b_2;

import P2.a_2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import io.reactivex.n_2;

import it.quanolio.shopping.monitoring.RegionCheckInResult;
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig;

import s2.c_2;

interface MainActivityContract {

  interface Interactor extends K2.b_2 {

    @Override
    void attach();

    boolean attemptFirstLoginAction(Context context);

    boolean canStartLocationTracking();

    @Override
    void detach(boolean retainInstance);

    DialogTexts getDialogTexts(String entityName);

    n_2<RegionCheckInResult> observeCheckIns();

    void refreshDataOnForeground();

    void registerFirstLaunch();

    void startCheckinMonitoring();

    void stopCheckinMonitoring();
  }

  interface Routing extends b_2<Activity> {

    @Override
    void attach(a_2 presenter);

    @Override
    void detach(boolean retainInstance);

    @Nullable
    Context getRelatedContext();

    boolean isContextAttached();
  }

  interface View extends c_2 {

    /**
     * These subjects are interface constants, so they are static and shared by every View;
     * MainActivity pushes its lifecycle events into them.
     */
    C3.b_2<Activity> onStart = C3.b_2.e();
    C3.b_2<Activity> onResume = C3.b_2.e();
    C3.b_2<Activity> onStop = C3.b_2.e();

    /**
     * Emits true each time the process returns to the foreground, but not on the first start.
     */
    C3.b_2<Boolean> onForeground = C3.b_2.e();

    void playEarnedPointsSound();

    void showDialog(String title, String message, RowRewardCardConfig config);
  }
}
