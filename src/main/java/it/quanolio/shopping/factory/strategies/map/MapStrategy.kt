package it.quanolio.shopping.factory.strategies.map

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

/**
 * Both getters may return null, so callers must handle a missing fragment or intent.
 */
interface MapStrategy {
    fun getMapSupportLoyalty(context: Context): Fragment?

    fun getModule(context: Context): Intent?

    val shouldShowButton: Boolean

    val requiresLocationPermission: Boolean

    /**
     * Set this to true to show the additional "Find shop" button
     */
    val showFindShopButton: Boolean

    fun init(context: Context)
}
