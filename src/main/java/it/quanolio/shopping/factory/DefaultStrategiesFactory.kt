/*
 * Holds the defaults that every app shares, as ShoppingAppFactory members a subclass can override.
 * Plain vals are built once, when the factory is built. Members written as getters build a new
 * object on every read, so they pick up whichever organization, resources or colours are current
 * at that moment. The permission strategy is lazy and reads the map strategy, so it reflects a
 * subclass's override of mapStrategy.
 */
package it.quanolio.shopping.factory

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ProfileSettingsStrategy
import it.quanolio.shopping.factory.strategies.ShopDetailStrategy
import it.quanolio.shopping.factory.strategies.ShopListStrategy
import it.quanolio.shopping.factory.strategies.SoundStrategy
import it.quanolio.shopping.factory.strategies.UpgradeProfileStrategy
import it.quanolio.shopping.factory.strategies.auth.AuthStrategy
import it.quanolio.shopping.factory.strategies.auth.DefaultAuthStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.BottomNavigationStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.QuadBottomNavigation
import it.quanolio.shopping.factory.strategies.map.MapStrategy
import it.quanolio.shopping.factory.strategies.map.WebMap
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingFollowCategories
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy
import it.quanolio.shopping.factory.strategies.parking.ParkingStrategy
import it.quanolio.shopping.factory.strategies.parking.WebParking
import it.quanolio.shopping.factory.strategies.permission.PermissionStrategy
import it.quanolio.shopping.factory.strategies.push.NotificationStrategy
import it.quanolio.shopping.factory.strategies.push.QuanolioPush
import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig
import it.quanolio.shopping.factory.strategies.tracking.PartnerTracking
import it.quanolio.shopping.factory.strategies.tracking.TrackingStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashBackgroundType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashLoadingIndicatorType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.composables.theme.mallColors
import org.koin.java.KoinJavaComponent

/**
 * The configuration shared by the apps: the full set of screens (four tabs, points on, follow by
 * category). Subclasses give the mall-specific members and may narrow the rest (see
 * StarterStrategiesFactory).
 */
abstract class DefaultStrategiesFactory : ShoppingAppFactory {

    /**
     * A list, so more than one tracker can be set; the default has one.
     */
    override val trackingStrategy: List<TrackingStrategy> = listOf(PartnerTracking())

    override val shopList: ShopListStrategy = ShopListStrategy.CATEGORIES_COLLAPSED

    override val shopDetailStrategy: ShopDetailStrategy = ShopDetailStrategy.FORMATTED

    /**
     * A getter, so the parking URL of the organization loaded at the time is used.
     */
    override val parkingStrategy: ParkingStrategy
        get() = WebParking(
            R.string.more_parking_button,
            KoinJavaComponent.get<IOrganizationRepository>(IOrganizationRepository::class.java).getOrganization()
        )

    /**
     * Builds a new ColorDrawable on every read, resolving the main background colour through the
     * application context at that moment.
     */
    override val defaultTopBarBackground: Drawable
        get() = ColorDrawable(ContextCompat.getColor(QuanolioApplication.appContext, R.color.general_background_main))

    override val defaultStatusIconsColor: StatusbarConfig.StatusIconsColor = StatusbarConfig.StatusIconsColor.DARK

    override val shouldShowWallet: Boolean = true

    override val splashScreenConfig: SplashScreenConfig = SplashScreenConfig(
        background = SplashBackgroundType.KeepPreSplash,
        loadingSpinnerType = SplashLoadingIndicatorType.MultiColor
    )

    /**
     * A getter, because the email button takes the mall colours, which are read from this factory.
     */
    override val signInScreenConfig: SignInScreenConfig
        get() = SignInScreenConfig(
            background = R.drawable.sign_in_background,
            plainTextColor = ContextCompat.getColor(QuanolioApplication.appContext, R.color.composeColorWhite),
            actionTextColor = ContextCompat.getColor(QuanolioApplication.appContext, R.color.composeColorWhite),
            emailButtonConfig = SignInScreenConfig.EmailButtonConfig(
                background = mallColors.action,
                textColor = Color.White
            )
        )

    /**
     * A getter, so every read returns a new QuadBottomNavigation rather than a shared one.
     */
    override val bottomNavigationStrategy: BottomNavigationStrategy
        get() = QuadBottomNavigation()

    /**
     * Built once; its background is a colour resource, not one of the mall colours.
     */
    override val homeHeaderConfig: HomeHeaderConfig =
        HomeHeaderConfig.Presets.Dark(HomeHeaderConfig.Background.Color(R.color.general_background_main))

    /**
     * permissionsStrategy reads this strategy's need for location permission.
     */
    override val mapStrategy: MapStrategy = WebMap()

    /**
     * Lazy so that its first read sees the final mapStrategy, including a subclass override.
     * Computed eagerly, it would read mapStrategy during base-class construction, before the
     * subclass has set its field.
     */
    override val permissionsStrategy: PermissionStrategy by lazy {
        PermissionStrategy(mapRequiresLocationPermission = mapStrategy.requiresLocationPermission)
    }

    override val onboardingStrategy: OnboardingStrategy = OnboardingFollowCategories

    /**
     * Points stay on unless a subclass turns them off.
     */
    override val isPointsEnabled: Boolean = true

    /**
     * A list, like trackingStrategy; the default has one push backend.
     */
    override val notificationStrategy: List<NotificationStrategy> = listOf(QuanolioPush())

    override val soundStrategy: SoundStrategy = SoundStrategy()

    override val authStrategy: AuthStrategy = DefaultAuthStrategy()

    /**
     * AppStrategiesFactory replaces this with settings that include a custom email change.
     */
    override val profileSettings: ProfileSettingsStrategy = ProfileSettingsStrategy()

    /**
     * No profile upgrade is asked for by default.
     */
    override val upgradeProfileStrategy: UpgradeProfileStrategy = object : UpgradeProfileStrategy {
        // With shouldUpgrade false, upgradeScreen returns no Intent for any context.
        override val shouldUpgrade: Boolean = false

        override fun upgradeScreen(context: Context): Intent? = null
    }

    /**
     * Off unless a subclass turns it on.
     */
    override val newLoyalty: Boolean = false

    /**
     * Always true here; being a function, a subclass can decide on every call.
     */
    override fun shouldDisplayOpeningHours(): Boolean = true
}
