/*
 * Describes runtime permissions to ask for: key is the permission string sent to the request
 * launcher. Required permissions carry the dialog texts shown when they are denied, while Optional
 * permissions carry none.
 */
package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

sealed class Permission {
    abstract val key: String
    abstract val hintDialogText: String?

    data class Rationale(
        val title: String = QuanolioApplication.appContext.getString(R.string.app_name),
        val message: String
    )

    /**
     * deniedForeverRationale falls back to the normal rationale when no separate text is given.
     */
    class Required(
        override val key: String,
        val rationale: Rationale,
        override val hintDialogText: String? = null,
        val deniedForeverRationale: Rationale = rationale
    ) : Permission()

    class Optional(
        override val key: String,
        override val hintDialogText: String? = null,
        val requiresPermission: String? = null,
        val requestJustOnce: Boolean = false
    ) : Permission()
}
