/*
 * Hosts the main screen as the passive View of a VIPER presenter, with bottom-tab navigation, a
 * top bar, persistent bottom sheets, toasts and a status fragment for celebrations. Lifecycle
 * callbacks are pushed into the contract's shared subjects so the presenter can react to them.
 * Navigation comes from intent extras read in onCreate and onResume, from deep links polled on
 * every start, and from the back-press callback. A process-wide lifecycle observer reports returns
 * to the foreground and is removed in onDestroy.
 */
package it.quanolio.shopping.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;

import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.auth.AuthFacade;
import it.quanolio.shopping.deeplink.BottomNavDestination;
import it.quanolio.shopping.deeplink.DeepLink;
import it.quanolio.shopping.deeplink.DeeplinkDestination;
import it.quanolio.shopping.deeplink.DeeplinkDestinationConsumer;
import it.quanolio.shopping.deeplink.DeeplinksManager;
import it.quanolio.shopping.deeplink.NewScreenDestination;
import it.quanolio.shopping.deeplink.NoDestination;
import it.quanolio.shopping.deeplink.PointSuccessMessageDialog;
import it.quanolio.shopping.deeplink.SimpleMessageDialog;
import it.quanolio.shopping.deeplink.view.DeeplinkTransientActivity;
import it.quanolio.shopping.factory.AppStrategiesFactory;
import it.quanolio.shopping.factory.strategies.SoundResource;
import it.quanolio.shopping.factory.strategies.SoundStrategyKt;
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems;
import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData;
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData;
import it.quanolio.shopping.repository.IGuestRepository;
import it.quanolio.shopping.ui.base.BaseViperAiPassiveActivity;
import it.quanolio.shopping.ui.base.topbar.BackButtonType;
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner;
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig;
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig;
import it.quanolio.shopping.ui.base.topbar.TopBarFunctionsKt;
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity;
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig;
import it.quanolio.shopping.ui.consent.ConsentDialogActivity;
import it.quanolio.shopping.ui.signup.auth.AuthActivity;
import it.quanolio.shopping.ui.signup.auth.AuthScreenType;
import it.quanolio.shopping.util.Ratings;
import it.quanolio.shopping.util.events.AnalyticsEvent;
import it.quanolio.shopping.util.onboarding.OnboardingChecker;
import it.quanolio.shopping.util.status.ProcessStatusFragment;
import it.quanolio.shopping.util.status.ProcessStatusModel;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.BottomSheetActivity;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.PersistentBottomSheetManager;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnCollapseListener;
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnSkipListener;
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData;
import it.quanolio.shopping.util.widgets.topbar.TopBar;
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class MainActivity
    extends BaseViperAiPassiveActivity<MainActivityContract.View>
    implements MainActivityContract.View,
    BottomSheetActivity,
    CenteredTopBarOwner,
    DeeplinkDestinationConsumer {

  /**
   * Tag under which setupProcessStateFragment adds the status fragment and getStatusFragment finds
   * it again.
   */
  private static final String CHECK_IN_SUCCESS_FRAGMENT_TAG = "check_in_success_fragment_tag";
  private final PersistentBottomSheetManager persistentBottomSheetManager =
      new PersistentBottomSheetManager();
  /**
   * Set by the first back press on the home tab and cleared two seconds later; a second press
   * while it is true exits.
   */
  boolean doubleBackToExitPressedOnce = false;
  int selectedTab = NavItems.HOME.getId();

  private final IGuestRepository guestRepository = (IGuestRepository) KoinJavaComponent.get(IGuestRepository.class);
  private ActivityResultLauncher<Intent> startForResult;
  /**
   * Kept so onDestroy can remove it from the process-wide lifecycle, which would otherwise keep
   * referencing this destroyed activity.
   */
  private DefaultLifecycleObserver foregroundObserver;

  public MainActivity() {
    // Registered in the constructor because AndroidX requires result launchers to be registered
    // before the activity starts; a RESULT_OK from the deep-link screen triggers another deep-link
    // poll.
    startForResult = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
          if (result.getResultCode() == RESULT_OK) {
            handleDeeplinkNavigation();
          }
        });
  }

  /**
   * Launches the consent screen whenever the stored guest carries an upgrade dialog; since onStart
   * calls it, this repeats on every start while that holds.
   */
  private void checkPrivacyConsent() {
    Guest guest = getGuest();
    if (guest == null || guest.getUpgradeDialog() == null) {
      return;
    }
    startActivity(ConsentDialogActivity.Companion.newInstance(guest.getUpgradeDialog(), this));
  }

  private void configBackPress() {
    // Always enabled, so it takes every back press: pop the fragment back stack, else go to the
    // home tab, else require a second press within 2000 ms before finishAffinity. Example: on home
    // with an empty stack, the first press shows the toast and a press one second later exits.
    OnBackPressedCallback o = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
          fragmentManager.popBackStack();
        } else {
          if (selectedTab != NavItems.HOME.getId()) {
            navigateToTab(MainActivity.this, NavItems.HOME.getId());
          } else {
            if (doubleBackToExitPressedOnce) {
              finishAffinity();
            } else {
              doubleBackToExitPressedOnce = true;
              Toast.makeText(MainActivity.this, R.string.back_press_warning_text, Toast.LENGTH_SHORT)
                  .show();
              // After the reset, a further press shows the toast again instead of exiting.
              new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            }
          }
        }
      }
    };
    getOnBackPressedDispatcher().addCallback(this, o);
  }

  /**
   * Applies the tab named by SELECT_TAB_ONCE and removes the extra, so later resumes with the same
   * intent keep the current tab; a new intent carrying the extra is applied at the next resume.
   */
  private void executeOneTimeNavOrder() {
    Intent intent = getIntent();
    if (intent.hasExtra("SELECT_TAB_ONCE")) {
      setBottomNavigation(intent.getExtras().getInt("SELECT_TAB_ONCE"));
      intent.removeExtra("SELECT_TAB_ONCE");
    }
  }

  private ProcessStatusFragment getStatusFragment() {
    return (ProcessStatusFragment) getSupportFragmentManager()
        .findFragmentByTag(CHECK_IN_SUCCESS_FRAGMENT_TAG);
  }

  /**
   * Shows the sign-out dialog when got_signed_out is true; if the intent has no extras, the
   * NullPointerException is caught and nothing is shown.
   */
  private void handleAutoSignOut() {
    try {
      if (getIntent().getExtras().getBoolean("got_signed_out", false)) {
        showSignOutDialog();
      }
    } catch (NullPointerException e) {
      // do nothing
    }
  }

  /**
   * Polls one destination and routes it: nothing if the intent says the user was signed out or
   * there is no destination; a mall id or new-screen destination goes to DeeplinkTransientActivity
   * for a result; the remaining handled types are shown in place.
   */
  private void handleDeeplinkNavigation() {
    Bundle extras = getIntent().getExtras();
    boolean hasExtraGotSignedOut =
        (extras != null) && extras.getBoolean("got_signed_out", false);
    DeepLink link = DeeplinksManager.INSTANCE.pollDestination(this);
    DeeplinkDestination destination = link.getDestination();
    if (hasExtraGotSignedOut || destination instanceof NoDestination) {
      return;
    }

    // Checked before the in-place branches, so even a bottom-nav destination with a mall id goes
    // through the transient activity.
    if (link.getMallId() != null || destination instanceof NewScreenDestination) {
      Intent deeplinkIntent = DeeplinkTransientActivity.Companion.newIntent(this, link);
      startForResult.launch(deeplinkIntent);
      return;
    }

    if (destination instanceof BottomNavDestination) {
      BottomNavDestination navDestination = (BottomNavDestination) destination;
      setBottomNavigation(navDestination.getNavItemId());
    } else if (destination instanceof SimpleMessageDialog) {
      SimpleMessageDialog simpleMessageDialog = (SimpleMessageDialog) destination;
      showSimpleAlertDialog(simpleMessageDialog.getTitle(), simpleMessageDialog.getMessage());
    } else if (destination instanceof PointSuccessMessageDialog && AuthFacade.isLoggedIn()) {
      PointSuccessMessageDialog pointsDialog = (PointSuccessMessageDialog) destination;
      showCelebrationAnimation(pointsDialog.getTitle(), pointsDialog.getMessage());
    }
  }

  /**
   * ProcessLifecycleOwner calls onStart when the whole app comes to the foreground; the call at
   * launch is skipped and each later one emits true on onForeground.
   */
  private void initForegroundObserver() {
    ProcessLifecycleOwner.get()
        .getLifecycle()
        .addObserver(foregroundObserver = new DefaultLifecycleObserver() {
          private boolean firstLaunch = true;

          @Override
          public void onStart(@NonNull LifecycleOwner owner) {
            /* Avoid triggering "going to foreground" case on first launch */
            if (!firstLaunch) {
              onForeground.onNext(true);
            }
            firstLaunch = false;
          }
        });
  }

  static void navigateToTab(MainActivity mainActivity, int menuItemHome) {
    mainActivity.setBottomNavigation(menuItemHome);
  }

  private void setBottomNavigation(@IdRes int menuItemId) {
    MainActivityExtKt.setBottomNavigation(this, menuItemId);
  }

  /**
   * Installs a new status fragment with clicks disabled in check_in_container under the known tag,
   * where showCelebrationAnimation looks it up.
   */
  private void setupProcessStateFragment() {
    ProcessStatusFragment fragment = new ProcessStatusFragment();
    fragment.setDisableOnClick();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.check_in_container, fragment, CHECK_IN_SUCCESS_FRAGMENT_TAG)
        .commit();
  }

  private void showCelebrationAnimation(String title, String message) {
    ProcessStatusFragment fragment = getStatusFragment();
    fragment.show(ProcessStatusModel.Companion.celebration(title, message));
  }

  /**
   * The single button opens the auth screen in the home context and then dismisses the dialog.
   */
  private void showSignOutDialog() {
    new AlertDialog.Builder(this)
        .setTitle(getString(R.string.logout))
        .setMessage(getString(R.string.got_signed_out))
        .setPositiveButton(
            getString(R.string.login_request_dialog_positive),
            (dialog, which) -> {
              startActivity(AuthActivity.Companion.createIntent(this,
                  new AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME)));
              dialog.dismiss();
            })
        .show();
  }

  private void showSimpleAlertDialog(String title, String message) {
    new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setNeutralButton(R.string.alert_dialog_ok, (dialog, which) -> dialog.dismiss())
        .show();
  }

  // App logic
  @Override
  public void configToolbarBackButton(@NonNull BackButtonType backButtonType) {
    // Casts root_top_bar to CenteredTopBar here but to TopBar in configTopbar, so the view must
    // pass both casts or a ClassCastException is thrown.
    TopBarFunctionsKt.configToolbarBackButton(this,
        ((CenteredTopBar) findViewById(R.id.root_top_bar)).getToolbar(),
        backButtonType);
  }

  @Override
  public void configTopbar(StatusbarConfig statusbarConfig, ToolbarConfig toolbarConfig) {
    TopBarFunctionsKt.configTopBar(this, (TopBar) findViewById(R.id.root_top_bar), statusbarConfig,
        toolbarConfig);
  }

  // API Layer
  public Guest getGuest() {
    return this.guestRepository.getLocalGuest();
  }

  // App's lifecycle
  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  public void hideToastAndClearQueue() {
    if (getQuanolioToastManager() != null) {
      getQuanolioToastManager().hideToastAndClearQueue();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OnboardingChecker.INSTANCE.markOpenedMainActivityAsTrue();
    setupQuanolioToastManager(this);

    // Only the shops tab is honoured from SELECT_STARTING_TAB; any other value, including the
    // default 0, selects home, and missing extras throw an exception that the catch also turns
    // into home.
    try {
      int tabID = getIntent().getExtras().getInt("SELECT_STARTING_TAB", 0);
      if (tabID == NavItems.SHOPS.getId()) {
        setBottomNavigation(tabID);
      } else {
        setBottomNavigation(NavItems.HOME.getId());
      }
    } catch (Exception e) {
      setBottomNavigation(NavItems.HOME.getId());
    }

    onNewIntent(getIntent());
    Ratings ratings = new Ratings();
    if (getGuest() != null && ratings.shouldShowDialog(getGuest())) {
      ratings.showInAppReviewDialog(this);
    }
    handleAutoSignOut();
    configBackPress();
    setupProcessStateFragment();
    initForegroundObserver();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Storing the new intent makes the one-time tab order and the deep-link handling read the
    // newest extras.
    setIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    executeOneTimeNavOrder();
    onResume.onNext(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    onStart.onNext(this);
    // Deep links are handled on every start, after the presenter has been told of the start, and
    // before the consent check.
    handleDeeplinkNavigation();
    checkPrivacyConsent();
  }

  @Override
  protected void onStop() {
    super.onStop();
    onStop.onNext(this);
  }

  @Override
  protected void onDestroy() {
    ProcessLifecycleOwner.get().getLifecycle().removeObserver(foregroundObserver);
    super.onDestroy();
  }

  // Bottom Sheet Stuff
  @Override
  public void playEarnedPointsSound() {
    // No sound plays when the current sound strategy has no earned-points resource.
    AppStrategiesFactory soundFactory = AppStrategiesFactory.Companion.getInstance();
    SoundResource soundResource = soundFactory.getSoundStrategy().getEarnPoints();
    if (soundResource != null) {
      SoundStrategyKt.play(soundResource, getContext());
    }
  }

  @Override
  public void showConfirmPersistentBottomSheet(ConfirmableBottomSheetData data,
      OnCollapseListener onCollapseListener) {
    persistentBottomSheetManager.showConfirmPersistentBottomSheet(
        findViewById(R.id.bottomSheet), data, onCollapseListener);
  }

  @Override
  public void showDialog(String title, String message, RowRewardCardConfig config) {
    // With a reward card config the reward opens in a full-screen activity; without one it plays
    // as a celebration in the status fragment.
    if (config != null) {
      Intent intent = ActionRewardSuccessScreenActivity.Companion.newIntent(this, title,
          message, config);

      startActivity(intent);
    } else {
      showCelebrationAnimation(title, message);
    }
  }

  public void showQuanolioToast(QuanolioToastData data) {
    if (getQuanolioToastManager() != null) {
      getQuanolioToastManager().show(data);
    }
  }

  @Override
  public void showRedirectPersistentBottomSheet(RedirectingBottomSheetData data,
      OnCollapseListener onCollapseListener, OnSkipListener onSkipListener) {
    // The callback lets the sheet switch the bottom tab; it returns Unit.INSTANCE because a Kotlin
    // function type returning Unit needs that value when implemented in Java.
    persistentBottomSheetManager.showRedirectPersistentBottomSheet(
        findViewById(R.id.bottomSheetRedirect),
        menuItemId -> {
          setBottomNavigation(menuItemId);
          return Unit.INSTANCE;
        },
        data, onCollapseListener, onSkipListener);
  }

  @NonNull
  @Override
  public ViperPresenter<MainActivityContract.View> createPresenter() {
    return new MainActivityPresenter();
  }
}
