/*
 * Leaves onboarding for the main screen: it opens MainActivity on the starting tab chosen by the
 * onboarding strategy, then finishes the current activity.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity

/**
 * Screen routing
 */
class FollowCategoriesRouting : BaseRxRouting<Activity>(), FollowCategoriesContract.Routing {
    override fun goToMain() {
        // With no related activity, navigation is skipped.
        val context = relatedContext ?: return
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra(
                    "SELECT_STARTING_TAB",
                    AppStrategiesFactory.getInstance().onboardingStrategy.tabAfterWelcome
            )
        }

        context.startActivity(intent)

        context.finish()
    }
}
