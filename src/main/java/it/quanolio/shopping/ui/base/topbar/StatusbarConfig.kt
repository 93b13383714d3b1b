/*
 * Holds status bar settings: a background colour resource, an icon colour and a full-screen flag.
 * Anyone can read them, but only code inside the class, including the nested Builder and
 * companion, can set them. The Builder records just the values a caller set, and build copies
 * those onto a fresh instance, so unset values keep the defaults. Two lazily created shared
 * instances cover the no-override and full-screen cases, and the private setters stop callers from
 * altering them.
 */
package it.quanolio.shopping.ui.base.topbar

import androidx.annotation.ColorRes

import it.quanolio.shopping.R

class StatusbarConfig private constructor() {
    @ColorRes
    var statusBarColor: Int = R.color.general_background_main
        private set
    /**
     * Null means the icon colour is not overridden.
     */
    var statusIconsColor: StatusIconsColor? = null
        private set
    var showFullScreen: Boolean = false
        private set

    class Builder {
        @ColorRes
        private var statusBarColor: Int? = null
        private var statusIconsColor: StatusIconsColor? = null
        private var showFullScreen: Boolean? = null

        fun build() = StatusbarConfig().apply {
            this@Builder.statusBarColor?.let { this.statusBarColor = it }
            this@Builder.statusIconsColor?.let { this.statusIconsColor = it }
            this@Builder.showFullScreen?.let { this.showFullScreen = it }
        }

        /**
         * Overrides the statusBarColor
         */
        fun setStatusBarColor(@ColorRes color: Int): Builder {
            statusBarColor = color
            return this
        }

        /**
         * Overrides the statusIconsColor
         */
        fun setStatusIconsColor(color: StatusIconsColor): Builder {
            statusIconsColor = color
            return this
        }
    }

    companion object {
        val noOverrides by lazy {
            StatusbarConfig()
        }

        val showFullScreen by lazy {
            StatusbarConfig().apply {
                showFullScreen = true
            }
        }
    }

    enum class StatusIconsColor {
        DARK,
        LIGHT,
    }
}
