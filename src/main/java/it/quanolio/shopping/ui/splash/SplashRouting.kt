/*
 * Carries out the splash screen's navigation from the related Activity, and most routes finish the
 * splash after starting the next screen. redirectBasedOnFirstUse chooses between intro slides,
 * registration and the main screen, based on the onboarding check and on whether an intro-slides
 * strategy is configured. The mall selector is the only route that keeps the splash open, because
 * it waits for a result under MALL_SELECTOR_CODE. Deeplink destinations are passed to
 * DeeplinksManager instead of being opened here.
 */
package it.quanolio.shopping.ui.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.deeplink.DeeplinkDestinationProducer
import it.quanolio.shopping.deeplink.DeeplinksManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker

class SplashRouting : BaseRxRouting<Activity>(), SplashContract.Routing, DeeplinkDestinationProducer {

    private fun goToIntroSlides() {
        getRelatedContext()?.run {
            // The strategy builds the intro-slides intent from this Activity.
            val build = AppStrategiesFactory.getInstance().showIntroSlidesStrategy
                ?.setupModule(this)

            startActivity(build)
            finish()
        }
    }

    /**
     * Used when the intro is due but no intro-slides strategy is configured.
     */
    private fun  goToRegistration() {
        val context = relatedContext ?: return
        val intent = Intent(context, AuthActivity::class.java)
        context.run {
            startActivity(intent)
            finish()
        }
    }

    override fun redirectBasedOnFirstUse() {
        // Example: intro due with a strategy leads to the intro slides, intro due without one
        // leads to AuthActivity, and intro not due leads to MainActivity.
        if (OnboardingChecker.shouldStartAppIntro()) {
            val introSlidesStrategy =
                AppStrategiesFactory.getInstance().showIntroSlidesStrategy
            if (introSlidesStrategy != null){
                goToIntroSlides()
            } else {
                goToRegistration()
            }
        } else {
            val context = relatedContext ?: return
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
            context.finish()
        }
    }

    override fun goToDynamicDemographics() {
        getRelatedContext()?.run {
            startActivity(Intent(this, DemographicsActivity::class.java))
            finish()
        }
    }

    override fun setDeeplinkDestination(deeplinkUri: Uri) {
        // The destination is only recorded here, and resolving it is left to DeeplinksManager.
        with(DeeplinksManager) { setDestination(deeplinkUri) }
    }

    override fun setDeeplinkDestination(pushData: QuanolioPushData) {
        with(DeeplinksManager) { setDestination(pushData) }
    }

    override fun goToUpgradeProfile() {
        getRelatedContext()?.run {
            // The upgrade strategy supplies the target intent for this Activity.
            val upgradeProfileStrategy =
                AppStrategiesFactory.getInstance().upgradeProfileStrategy
                    ?.upgradeScreen(this)

            startActivity(upgradeProfileStrategy)
            finish()
        }
    }

    /**
     * Unlike the other routes, this one does not finish the splash, so the splash can receive the
     * selector's result.
     */
    override fun goToMallSelector() {
        val context = relatedContext ?: return
        val intent = Intent(context, MallSelectorActivity::class.java)
        // The mall selector result comes back under this request code
        context.startActivityForResult(intent, SplashActivity.MALL_SELECTOR_CODE)
    }

    override fun goToPlayStore() {
        val i = Intent(Intent.ACTION_VIEW)
        // The store URI names a fixed application id, and setPackage limits the intent to the Play
        // Store app.
        i.data = Uri.parse("market://details?id=it.quanolio.herningcentret")
        i.setPackage("com.android.vending")
        relatedContext?.startActivity(i)
        relatedContext?.finish()
    }
}
