package it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.core.content.ContextCompat

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.White

interface HomeHeaderConfig {

    @get:ColorRes
    val plainTextColor: Int

    @get:ColorRes
    val actionTextColor: Int

    @get:ColorRes
    val errorColor: Int

    @get:ColorRes
    val loadingColor: Int

    val background: Background

    val openingHoursLogoType: OpeningHoursLogoType

    val statusBarConfig: StatusbarConfig

    val getPointsButtonConfig: ButtonsConfig

    val infoButtonsConfig: ButtonsConfig

    sealed class Background {
        /**
         * The colour is looked up through the application context on every get() call, so no
         * activity is needed.
         */
        data class Color(@ColorRes private val colorRes: Int) : Background() {
            override fun get(): Drawable {
                return ColorDrawable(ContextCompat.getColor(QuanolioApplication.appContext, colorRes))
            }
        }

        data class Gradient(@DrawableRes private val gradientRes: Int) : Background() {
            override fun get(): Drawable {
                // Throws a NullPointerException when the resource yields no drawable, rather than
                // passing null on.
                return ContextCompat.getDrawable(QuanolioApplication.appContext, gradientRes)!!
            }
        }

        /**
         * By default the image is anchored at the top and stretched to the header width, while its
         * height stays at the bitmap's own size.
         */
        data class Image(
            @DrawableRes private val imageRes: Int,
            private val gravity: Int = Gravity.TOP or Gravity.FILL_HORIZONTAL
        ) : Background() {
            override fun get(): Drawable {
                // imageRes must decode to a bitmap. A vector or other XML drawable fails this cast
                // with a ClassCastException.
                val drawable = ContextCompat.getDrawable(QuanolioApplication.appContext, imageRes) as BitmapDrawable
                drawable.gravity = gravity
                return drawable
            }
        }

        abstract fun get(): Drawable
    }

    /**
     * Each config pairs a View drawable and a Compose Brush of the same fill with a text colour
     * that stays readable on it. Action and gradient fills get white text, and the white fill gets
     * action text.
     */
    sealed class ButtonsConfig {
        object ActionBackground : ButtonsConfig() {
            override fun get(): HeaderButtonConfig {
                return HeaderButtonConfig(
                    ColorDrawable(ContextCompat.getColor(QuanolioApplication.appContext, R.color.composeColorAction)),
                    SolidColor(mallColors.action),
                    R.color.composeColorWhite
                )
            }
        }

        object WhiteBackground : ButtonsConfig() {
            override fun get(): HeaderButtonConfig {
                return HeaderButtonConfig(
                    ColorDrawable(ContextCompat.getColor(QuanolioApplication.appContext, R.color.composeColorWhite)),
                    SolidColor(White),
                    R.color.composeColorAction
                )
            }
        }

        data class GradientBackground(
            @DrawableRes private val gradientRes: Int,
            private val gradientBrush: Brush
        ) : ButtonsConfig() {
            override fun get(): HeaderButtonConfig {
                return HeaderButtonConfig(
                    ContextCompat.getDrawable(QuanolioApplication.appContext, gradientRes)!!,
                    gradientBrush,
                    R.color.composeColorWhite
                )
            }
        }

        abstract fun get(): HeaderButtonConfig
    }

    object Defaults {
        object TextColor {
            @ColorRes
            val BLACK = R.color.composeColorText

            val WHITE = R.color.composeColorWhite

            @ColorRes
            val ACTION = R.color.composeColorAction

            @ColorRes
            val ERROR = R.color.composeColorError

            @ColorRes
            val STATE = R.color.composeColorState

        }

        object StatusBarConfig {
            val LIGHT: StatusbarConfig =
                StatusbarConfig.Builder()
                    .setStatusIconsColor(StatusbarConfig.StatusIconsColor.LIGHT)
                    .setStatusBarColor(R.color.composeStatusBar)
                    .build()

            /**
             * Only the icon colour is set here, so the bar colour stays at whatever
             * StatusbarConfig.Builder uses by default.
             */
            val DARK: StatusbarConfig =
                StatusbarConfig.Builder()
                    .setStatusIconsColor(StatusbarConfig.StatusIconsColor.DARK)
                    .build()
        }
    }

    /**
     * Presets only supply defaults. background has none, so every preset must be given one.
     */
    sealed interface Presets : HomeHeaderConfig {

        /**
         * White text, error and loading colours with light status icons, and both buttons on a
         * white fill.
         */
        data class Light(
            override val background: Background,
            override val openingHoursLogoType: OpeningHoursLogoType = OpeningHoursLogoType.NoLogo,
            override val plainTextColor: Int = Defaults.TextColor.WHITE,
            override val actionTextColor: Int = Defaults.TextColor.WHITE,
            override val statusBarConfig: StatusbarConfig = Defaults.StatusBarConfig.LIGHT,
            override val getPointsButtonConfig: ButtonsConfig = ButtonsConfig.WhiteBackground,
            override val infoButtonsConfig: ButtonsConfig = ButtonsConfig.WhiteBackground,
            override val errorColor: Int = Defaults.TextColor.WHITE,
            override val loadingColor: Int = Defaults.TextColor.WHITE,
        ) : Presets

        /**
         * Text, action, error and state colours with dark status icons, and the points button on
         * an action fill.
         */
        data class Dark(
            override val background: Background,
            override val openingHoursLogoType: OpeningHoursLogoType = OpeningHoursLogoType.NoLogo,
            override val plainTextColor: Int = Defaults.TextColor.BLACK,
            override val actionTextColor: Int = Defaults.TextColor.ACTION,
            override val statusBarConfig: StatusbarConfig = Defaults.StatusBarConfig.DARK,
            override val getPointsButtonConfig: ButtonsConfig = ButtonsConfig.ActionBackground,
            override val infoButtonsConfig: ButtonsConfig = ButtonsConfig.WhiteBackground,
            override val errorColor: Int = Defaults.TextColor.ERROR,
            override val loadingColor: Int = Defaults.TextColor.STATE,
        ) : Presets
    }


}
