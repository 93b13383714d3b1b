/*
 * Holds a row's text, subtitle, colours, icon, click listener and visibility rule. ItemBuilder
 * fills in defaults (black text, no icon tint, always shown) and turns a Kotlin lambda into a View
 * listener.
 */
package it.quanolio.shopping.ui.more

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R

/**
 * One row of an options list (More tab, point history), shown by [OptionListItemsAdapter].
 * Rows whose [showCondition] is false are filtered out by the screens before showing.
 */
class OptionListItem(
    val itemText: String,
    val itemSubtitle: String,
    @ColorRes val textColorRes: Int,
    val iconDrawable: Drawable,
    @ColorRes val iconTintColorRes: Int?,
    val onClickListener: View.OnClickListener?,
    private val condition: () -> Boolean
) {

    /**
     * Evaluated on every call, so a row can appear or disappear between refreshes of the list.
     */
    fun showCondition(): Boolean = condition()

    class ItemBuilder(private val context: Context) {
        private var text: String = ""
        private var subtitle: String = ""
        // Stays 0 until setIcon is called; build loads this drawable and needs it to exist, so
        // setIcon must come before build.
        @DrawableRes private var iconRes: Int = 0
        private var onClick: (() -> Unit)? = null
        // By default the row is always shown.
        private var condition: () -> Boolean = { true }

        fun showIfTrue(condition: () -> Boolean) = apply { this.condition = condition }

        // Resolves the string immediately, using the builder's context.
        fun setText(@StringRes textRes: Int) = apply { text = context.getString(textRes) }

        fun setText(text: String) = apply { this.text = text }

        fun setSubtitle(subtitle: String) = apply { this.subtitle = subtitle }

        fun setIcon(@DrawableRes iconRes: Int) = apply { this.iconRes = iconRes }

        fun doOnClick(onClick: () -> Unit) = apply { this.onClick = onClick }

        // Text colour and icon tint are fixed here; a row that needs other colours has to be built
        // through the constructor.
        fun build(): OptionListItem = OptionListItem(
            itemText = text,
            itemSubtitle = subtitle,
            textColorRes = R.color.black,
            iconDrawable = ContextCompat.getDrawable(context, iconRes)!!,
            iconTintColorRes = null,
            onClickListener = onClick?.let { click -> View.OnClickListener { click() } },
            condition = condition
        )
    }
}
