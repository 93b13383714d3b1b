/*
 * Declares the configuration an app supplies to the shopping screens: strategy objects, UI
 * defaults such as the top bar background and status icon color, and feature flags. Nearly every
 * member is a read-only property, so an implementation may return a fixed value or build a new one
 * on each read. shouldDisplayOpeningHours is the one function, so it can be computed at call time.
 */
package it.quanolio.shopping.factory

import android.graphics.drawable.Drawable

import it.quanolio.shopping.factory.strategies.ProfileSettingsStrategy
import it.quanolio.shopping.factory.strategies.ShopDetailStrategy
import it.quanolio.shopping.factory.strategies.ShopListStrategy
import it.quanolio.shopping.factory.strategies.SoundStrategy
import it.quanolio.shopping.factory.strategies.TrackingRegion
import it.quanolio.shopping.factory.strategies.UpgradeProfileStrategy
import it.quanolio.shopping.factory.strategies.auth.AuthStrategy
import it.quanolio.shopping.factory.strategies.bottomnavigation.BottomNavigationStrategy
import it.quanolio.shopping.factory.strategies.intro_slides.IntroSlidesStrategy
import it.quanolio.shopping.factory.strategies.mall_group.MallGroupStrategy
import it.quanolio.shopping.factory.strategies.map.MapStrategy
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy
import it.quanolio.shopping.factory.strategies.parking.ParkingStrategy
import it.quanolio.shopping.factory.strategies.permission.PermissionStrategy
import it.quanolio.shopping.factory.strategies.pointexpiry.PointExpiryStrategy
import it.quanolio.shopping.factory.strategies.push.NotificationStrategy
import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig
import it.quanolio.shopping.factory.strategies.tracking.TrackingStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader.HomeHeaderConfig
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig

interface ShoppingAppFactory {

    /**
     * A list, so several tracking strategies can be active at once, or none if the list is empty.
     */
    val trackingStrategy: List<TrackingStrategy>
    val shopList: ShopListStrategy
    val shopDetailStrategy: ShopDetailStrategy
    val parkingStrategy: ParkingStrategy
    /**
     * A single Drawable instance is exposed, so every reader gets whatever object the
     * implementation returns.
     */
    val defaultTopBarBackground: Drawable
    val defaultStatusIconsColor: StatusbarConfig.StatusIconsColor
    val shouldShowWallet: Boolean
    val splashScreenConfig: SplashScreenConfig
    val signInScreenConfig: SignInScreenConfig
    val bottomNavigationStrategy: BottomNavigationStrategy
    val homeHeaderConfig: HomeHeaderConfig
    val showIntroSlidesStrategy: IntroSlidesStrategy
    val permissionsStrategy: PermissionStrategy
    val onboardingStrategy: OnboardingStrategy
    val showPointExpiryStrategy: PointExpiryStrategy
    val isPointsEnabled: Boolean
    /**
     * A list, like trackingStrategy, so several notification strategies may be supplied together.
     */
    val notificationStrategy: List<NotificationStrategy>
    val soundStrategy: SoundStrategy
    val authStrategy: AuthStrategy
    val profileSettings: ProfileSettingsStrategy
    val mallGroupStrategy: MallGroupStrategy
    /**
     * Built through TrackingRegion's factories, since its constructor is private.
     */
    val trackingRegion: TrackingRegion
    val upgradeProfileStrategy: UpgradeProfileStrategy

    val newLoyalty: Boolean

    val mapStrategy: MapStrategy

    fun shouldDisplayOpeningHours(): Boolean
}
