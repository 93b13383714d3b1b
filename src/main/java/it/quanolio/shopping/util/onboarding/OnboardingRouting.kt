/*
 * Decides which screen follows onboarding and closes the current one. proceedToActivity first
 * syncs shop subscriptions through an IShopSubscriptionsManager resolved from Koin. It then picks
 * a target in fixed priority: demographics when requested, category following when the strategy
 * enables it and the tour should start, nothing when isInContext is set, and otherwise
 * MainActivity.
 */
package it.quanolio.shopping.util.onboarding

import android.app.Activity
import android.content.Intent

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.bottomnavigation.NavItems
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity

object OnboardingRouting : KoinComponent {

    /**
     * Shared mutable flag on the singleton. When it is true and neither earlier case applies, no
     * activity is started.
     */
    var isInContext: Boolean = false

    fun proceedToActivity(activity: Activity, shouldStartDemographics: Boolean = false) {
        val shopSubscriptionsManager = get<IShopSubscriptionsManager>()
        shopSubscriptionsManager.syncSubscriptions(true)


        val onboardingStrategy = AppStrategiesFactory.instance.onboardingStrategy

        val onboardingTourShouldStart = OnboardingChecker.shouldStartOnboardingTour()
        val isFollowByCategoryEnabled = onboardingStrategy.followByCategory
        val intent = when {
            shouldStartDemographics -> {
                Intent(activity, DemographicsActivity::class.java)
            }
            isFollowByCategoryEnabled && onboardingTourShouldStart -> {
                Intent(activity, FollowCategoriesActivity::class.java)
            }
            isInContext -> {
                null
            }
            else -> {

                val startingTabFromIntent =
                    if (onboardingTourShouldStart) onboardingStrategy.tabAfterWelcome else NavItems.HOME.id

                Intent(activity, MainActivity::class.java).apply {
                    putExtra("SELECT_STARTING_TAB", startingTabFromIntent)
                }
            }
        }

        intent?.let { activity.startActivity(it) }
        // Runs even when intent is null, so the calling activity is finished in every case.
        activity.finish()
    }
}
