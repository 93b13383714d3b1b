package it.quanolio.shopping.util.widgets

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.airbnb.lottie.LottieAnimationView
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.util.BitFlagsUtil

object UIUtils {
    /**
     * The light-status-bar flag gives dark icons, so LIGHT clears it and DARK sets it. The flags
     * are written only when the current state differs.
     */
    fun setStatusIconsColor(statusIconsColor: StatusbarConfig.StatusIconsColor, window: Window) {
        when (statusIconsColor) {
            StatusbarConfig.StatusIconsColor.LIGHT -> {
                if (BitFlagsUtil.isFlagSet(
                        window.decorView.systemUiVisibility,
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    )
                ) {
                    window.decorView.systemUiVisibility =
                        BitFlagsUtil.unsetFlag(
                            window.decorView.systemUiVisibility,
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        )
                }
            }

            StatusbarConfig.StatusIconsColor.DARK -> {
                if (!BitFlagsUtil.isFlagSet(
                        window.decorView.systemUiVisibility,
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    )
                ) {
                    window.decorView.systemUiVisibility =
                        BitFlagsUtil.setFlag(
                            window.decorView.systemUiVisibility,
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        )
                }
            }
        }
    }

    /**
     * Sets the image aspect ratio constraint inside a constraint layout
     */
    fun setAspectRatioForImage(
        container: ConstraintLayout?, imageView: ImageView, width: Int, height: Int
    ) {
        val aspectRatio = getCappedAspectRatioString(width, height)
        // Cloning copies the container's existing constraints, so only the image's ratio changes
        // when it is applied.
        val constraintSet = ConstraintSet().apply {
            clone(container)
            setDimensionRatio(imageView.id, aspectRatio)
        }
        constraintSet.applyTo(container)
    }

    /** Hides the system bars in immersive mode */
    fun hideSystemUI(window: Window) {
        window.decorView.systemUiVisibility = (
                // Immersive mode keeps the system bars hidden until the user swipes them in
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Hides navigation (Home, back, recents) and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Keeps the content layout stable when the system bars are shown or hidden
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                )
    }

    /** Returns string representation of aspect ratio, kept between 1.0 and 3.0 */
    fun getCappedAspectRatioString(width: Int, height: Int): String {
        // Non-positive sizes fall back to "1.0". Examples: 1200/400 gives "3.0", 500/1000 gives
        // 0.5, which is raised to "1.0", and 4000/1000 gives 4.0, which is capped to "3.0".
        if (width <= 0 || height <= 0) return "1.0"
        val ratio = (width.toFloat() / height).coerceAtLeast(1f).coerceAtMost(3f)
        return ratio.toString()
    }

    /** Adds an ImageView to this ConstraintLayout as a background that keeps its aspect ratio. */
    fun addAspectRatioKeepingBackgroundToConstraintLayout(
        viewGroup: ConstraintLayout, drawable: Drawable?
    ) {
        val imageView = ImageView(viewGroup.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setImageDrawable(drawable)
        }

        // Index 0 draws the image behind every other child. The background is cleared so it does
        // not show beneath the image.
        viewGroup.addView(imageView, 0)
        viewGroup.background = null
    }

    /** Changes the tint of an animation see lottie docs */
    fun tintLottieAnimation(lottieAnimationView: LottieAnimationView, @ColorRes color: Int) {
        tintLottieAnimationColor(lottieAnimationView, ContextCompat.getColor(lottieAnimationView.context, color))
    }

    /** Changes the tint of an animation see lottie docs */
    fun tintLottieAnimationColor(lottieAnimationView: LottieAnimationView, @ColorInt color: Int) {
        val colorFilter = SimpleColorFilter(color)
        lottieAnimationView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { colorFilter }
    }

    /** Changes the tint of a vector */
    fun tintImageDrawable(imageView: ImageView, @ColorRes color: Int) {
        val colorStateList =
            ColorStateList.valueOf(ContextCompat.getColor(QuanolioApplication.appContext, color))
        ImageViewCompat.setImageTintList(imageView, colorStateList)
    }
}
