/*
 * Describes how a toolbar should look and behave: its background, title text and colour, back
 * button, collapse and hide flags, and optional custom views at each end. Callers chain Builder
 * setters, each of which stores a value and returns the same Builder, then call build. Build
 * creates a default instance and copies over only the values that were set. The defaults are no
 * background, no title colour, an empty title, no back button, and both flags false.
 */
package it.quanolio.shopping.ui.base.topbar

import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes

/**
 * The private constructor means instances come only from Builder or noOverrides.
 */
class ToolbarConfig private constructor() {
    var toolbarBackground: Drawable? = null
        private set
    @ColorRes
    var titleColor: Int? = null
        private set
    var title: String = ""
        private set
    var backButtonType: BackButtonType = BackButtonType.NoBackButton
        private set
    var collapseOnScroll: Boolean = false
    var hideToolbar: Boolean = false
        private set
    /**
     * Null leaves that side without a custom view.
     */
    var customStartViewData: TopbarCustomViewData? = null
        private set
    var customEndViewData: TopbarCustomViewData? = null
        private set

    /**
     * Each field stays null until its setter runs, and build treats null as the signal to keep the
     * ToolbarConfig default.
     */
    class Builder {
        private var toolbarBackground: Drawable? = null
        private var collapseOnScroll: Boolean? = null
        private var hideToolbar: Boolean? = null

        @ColorRes
        private var titleColor: Int? = null
        private var title: String? = null
        private var backButtonType: BackButtonType? = null
        private var customStartViewData: TopbarCustomViewData? = null
        private var customEndViewData: TopbarCustomViewData? = null

        /**
         * Example: Builder().setTitle("Cart").collapseOnScroll().build() gives title Cart and
         * collapseOnScroll true, while backButtonType stays NoBackButton and hideToolbar stays
         * false.
         */
        fun build() = ToolbarConfig().apply {
            this@Builder.toolbarBackground?.let { this.toolbarBackground = it }
            this@Builder.collapseOnScroll?.let { this.collapseOnScroll = it }
            this@Builder.titleColor?.let { this.titleColor = it }
            this@Builder.title?.let { this.title = it }
            this@Builder.backButtonType?.let { this.backButtonType = it }
            this@Builder.customStartViewData?.let { this.customStartViewData = it }
            this@Builder.customEndViewData?.let { this.customEndViewData = it }
            this@Builder.hideToolbar?.let { this.hideToolbar = it }
        }

        /**
         * Overrides the background of the toolbar
         */
        fun setToolbarBackground(background: Drawable): Builder {
            toolbarBackground = background
            return this
        }

        /**
         * Enables collapsing of the toolbar while scrolling
         */
        fun collapseOnScroll(): Builder {
            collapseOnScroll = true
            return this
        }

        /**
         * Hides toolbar
         */
        fun hideToolbar(): Builder {
            hideToolbar = true
            return this
        }

        /**
         * Sets the title of the toolbar
         */
        fun setTitle(toastTitle: String): Builder {
            title = toastTitle
            return this
        }

        /**
         * Sets the color of the title of the toolbar
         */
        fun setTitleColor(@ColorRes color: Int): Builder {
            titleColor = color
            return this
        }

        /**
         * Sets the back button configuration for the toolbar
         */
        fun setBackButtonType(backButtonConfig: BackButtonType): Builder {
            // A second call replaces the earlier value, so only the last one reaches build.
            backButtonType = backButtonConfig
            return this
        }

        /**
         * Sets custom view on start/left
         */
        fun setCustomStartView(startViewData: TopbarCustomViewData): Builder {
            customStartViewData = startViewData
            return this
        }

        /**
         * Sets custom view on end/right
         */
        fun setCustomEndView(endViewData: TopbarCustomViewData): Builder {
            customEndViewData = endViewData
            return this
        }
    }

    companion object {
        /**
         * Created on first access and then shared, so every caller gets the same all-defaults
         * instance.
         */
        val noOverrides by lazy {
            ToolbarConfig()
        }
    }
}
