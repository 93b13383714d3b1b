/*
 * Answers dimension, drawable and string lookups for code that holds only an IResourceProvider, by
 * forwarding each resource id to the wrapped Context and its resources.
 */
package it.quanolio.shopping.util.resource

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class ResourceProvider(val context: Context) : IResourceProvider {

    override fun getDimension(@DimenRes id: Int): Float = context.resources.getDimension(id)

    override fun getDrawable(@DrawableRes id: Int): Drawable? =
        ContextCompat.getDrawable(context, id)

    override fun getString(@StringRes id: Int): String = context.getString(id)

    /**
     * The spread operator passes the varargs on as separate format arguments, not as one array
     * argument.
     */
    override fun getString(@StringRes id: Int, vararg formatArgs: Any): String =
        context.getString(id, *formatArgs)

}
