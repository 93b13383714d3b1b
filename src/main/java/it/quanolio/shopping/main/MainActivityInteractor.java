/*
 * Serves the main screen's presenter by delegating to collaborators fetched from Koin when the
 * interactor is created: Bluetooth check-in scanning, location permission checks, login state, the
 * sign-up action, guest refresh and ratings.
 */
package it.quanolio.shopping.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import it.quanolio.shopping.R;
import it.quanolio.shopping.auth.AuthFacade;
import it.quanolio.shopping.auth.IAuthFacadeAdapter;
import it.quanolio.shopping.domain.action.ISignUpActionUseCase;
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager;
import it.quanolio.shopping.monitoring.RegionCheckInResult;
import it.quanolio.shopping.repository.IGuestRepository;
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker;
import it.quanolio.shopping.util.Ratings;
import it.quanolio.shopping.util.resource.IResourceProvider;

import org.koin.java.KoinJavaComponent;

public class MainActivityInteractor
    extends BaseRxInteractor
    implements MainActivityContract.Interactor {

  private final IBluetoothCheckInManager checkInManager =
      (IBluetoothCheckInManager) KoinJavaComponent.get(IBluetoothCheckInManager.class);
  private final IResourceProvider resourceProvider =
      (IResourceProvider) KoinJavaComponent.get(IResourceProvider.class);
  private final ILocationPermissionsChecker permissionManager =
      (ILocationPermissionsChecker) KoinJavaComponent.get(ILocationPermissionsChecker.class);
  private final IAuthFacadeAdapter authFacadeAdapter =
      (IAuthFacadeAdapter) KoinJavaComponent.get(IAuthFacadeAdapter.class);
  private final ISignUpActionUseCase signUpActionUseCase =
      (ISignUpActionUseCase) KoinJavaComponent.get(ISignUpActionUseCase.class);
  private final IGuestRepository guestRepository = (IGuestRepository) KoinJavaComponent.get(IGuestRepository.class);

  private String getDialogTitle() {
    return resourceProvider.getString(R.string.dialog_close);
  }

  @Override
  public boolean attemptFirstLoginAction(Context context) {
    if (AuthFacade.isLoggedIn()) {
      signUpActionUseCase.invoke(context);
    }

    return true;
  }

  @Override
  public boolean canStartLocationTracking() {
    // Tracking needs both the permission checker's approval and a logged-in user.
    return permissionManager.canStartLocationTracking() && authFacadeAdapter.isLoggedIn();
  }

  @Override
  public DialogTexts getDialogTexts(String entityName) {
    // The title is always the dialog_close string; the entity name is passed through as the second
    // value.
    return new DialogTexts(getDialogTitle(), entityName);
  }

  @Override
  public Observable<RegionCheckInResult> observeCheckIns() {
    return checkInManager.observeCheckIns();
  }

  @Override
  public void refreshDataOnForeground() {
    // Fire-and-forget refresh on the io scheduler; the result is ignored, and the empty error
    // handler keeps a failed refresh from reaching RxJava's global error handler.
    guestRepository.refreshGuest()
        .subscribeOn(Schedulers.io())
        .subscribe(
            guest -> {
              // no-op
            },
            error -> {
              // no-op
            });
  }

  @Override
  public void registerFirstLaunch() {
    Ratings ratingsManager = new Ratings();
    ratingsManager.registerFirstLaunch();
  }

  @Override
  public void startCheckinMonitoring() {
    // getDefaultAdapter returns null on devices without Bluetooth, and then scanning is not
    // started.
    if (BluetoothAdapter.getDefaultAdapter() != null) {
      checkInManager.startScanning();
    }
  }

  @Override
  public void stopCheckinMonitoring() {
    // Stops scanning without the adapter check made when starting.
    checkInManager.stopScanning();
  }
}
