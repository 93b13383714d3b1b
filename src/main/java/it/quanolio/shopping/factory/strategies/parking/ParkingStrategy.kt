/*
 * Gathers the parking button's behaviour in one place. goToParking is given the Activity to start
 * from, and isLoginProtected tells callers whether sign-in comes first.
 */
package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity
import androidx.annotation.StringRes

/**
 * How the parking button behaves: its label, what it opens, when it shows and whether it needs a
 * signed-in guest.
 */
interface ParkingStrategy {
    /**
     * A string resource id, to be resolved through the Context's getString.
     */
    @get:StringRes
    val buttonTextRes: Int

    fun goToParking(activity: Activity)

    fun shouldDisplayParkingButton(): Boolean

    val isLoginProtected: Boolean
}
