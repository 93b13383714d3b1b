/*
 * Holds app-wide switches; isDataCollectionEnabled reports true for any context, null included.
 */
package it.quanolio.shopping.util

import android.content.Context

object Constants {
    /**
     * Whether analytics events are collected and sent.
     */
    @JvmStatic
    fun isDataCollectionEnabled(context: Context?): Boolean = true
}
