/*
 * Resource lookups by id: dimensions as Float, drawables that may be null, and strings either
 * plain or filled with format arguments.
 */
package it.quanolio.shopping.util.resource

import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface IResourceProvider {
    fun getDimension(@DimenRes id: Int): Float

    fun getDrawable(@DrawableRes id: Int): Drawable?

    fun getString(@StringRes id: Int): String

    fun getString(@StringRes id: Int, vararg formatArgs: Any): String
}
