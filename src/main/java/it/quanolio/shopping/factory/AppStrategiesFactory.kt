/*
 * Configures the one-mall app by adding its own colours, API key, beacon region, intro slides,
 * point-expiry texts and email-change screen on top of the shared defaults. The key is read lazily
 * through the application context, so the mall strategy must not be read before that context
 * exists. SwitchMallUseCase reaches that strategy through getInstance() to store the key of a
 * newly chosen mall. The other members are fixed when the factory is built.
 */
package it.quanolio.shopping.factory

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.CustomChangeEmail
import it.quanolio.shopping.factory.strategies.ProfileSettingsStrategy
import it.quanolio.shopping.factory.strategies.TrackingRegion
import it.quanolio.shopping.factory.strategies.intro_slides.IntroSlides
import it.quanolio.shopping.factory.strategies.intro_slides.IntroSlidesStrategy
import it.quanolio.shopping.factory.strategies.mall_group.MallGroupStrategy
import it.quanolio.shopping.factory.strategies.mall_group.SingleMall
import it.quanolio.shopping.factory.strategies.pointexpiry.PointExpiryStrategy
import it.quanolio.shopping.ui.change_email.ChangeEmailFragment
import it.quanolio.shopping.ui.composables.theme.MallColors
import it.quanolio.shopping.ui.slide.Slide

/**
 * The configuration of this app (one mall). The mall's API key is the string resource
 * mall_api_key.
 */
class AppStrategiesFactory : DefaultStrategiesFactory() {

    /**
     * Created on first read and then kept, so every reader shares one MallColors.
     */
    val mallColors: MallColors by lazy { MallColors() }

    /**
     * Lazy because reading the resource needs the application context. Every read returns the same
     * SingleMall, so SwitchMallUseCase and all other readers share it.
     */
    override val mallGroupStrategy: MallGroupStrategy by lazy {
        SingleMall(QuanolioApplication.appContext.getString(R.string.mall_api_key))
    }

    /**
     * The beacon region is built from BEACON_MAJOR, which is 1.
     */
    override val trackingRegion: TrackingRegion = TrackingRegion.createDefault(BEACON_MAJOR)

    /**
     * Three slides in order, each a text resource with an image, followed by the text resource for
     * the button.
     */
    override val showIntroSlidesStrategy: IntroSlidesStrategy = IntroSlides(
        arrayListOf(
            Slide(R.string.app_config_intro_slide_1, Slide.Media.Image(R.drawable.intro_slide_1)),
            Slide(R.string.app_config_intro_slide_2, Slide.Media.Image(R.drawable.intro_slide_2)),
            Slide(R.string.app_config_intro_slide_3, Slide.Media.Image(R.drawable.intro_slide_3))
        ),
        R.string.app_config_intro_slides_button
    )

    /**
     * Title, description and subheader text resources, in that order.
     */
    override val showPointExpiryStrategy: PointExpiryStrategy = PointExpiryStrategy(
        R.string.app_config_point_expiry_title,
        R.string.app_config_point_expiry_description,
        R.string.app_config_point_expiry_subheader
    )

    // The email is changed with a code sent to the new address (ChangeEmailFragment).
    override val profileSettings: ProfileSettingsStrategy = ProfileSettingsStrategy(
        customChangeEmail = CustomChangeEmail({ ChangeEmailFragment() }, R.string.change_email)
    )

    companion object {
        private const val BEACON_MAJOR = 1

        /**
         * Built on first use, after the Application has set its context.
         */
        val instance: AppStrategiesFactory by lazy { AppStrategiesFactory() }

        // The JVM name getInstanceFun avoids a clash with the getInstance getter generated for
        // instance. Kotlin callers still write getInstance().
        @JvmName("getInstanceFun")
        fun getInstance(): AppStrategiesFactory = instance
    }
}
