/*
 * Parking strategy that always shows its button with caller-supplied text, requires login, and
 * opens RolletParkingActivity through an explicit intent with no extras.
 */
package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity
import android.content.Intent

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.ui.more.parking.RolletParkingActivity

/**
 * A parking strategy for Rollet parking
 */
@StabilityInferred(parameters = 1)
class RolletParking(@StringRes override val buttonTextRes: Int) : ParkingStrategy {
    override fun goToParking(activity: Activity) {
        activity.startActivity(Intent(activity, RolletParkingActivity::class.java))
    }

    override fun shouldDisplayParkingButton() = true

    override val isLoginProtected: Boolean = true
}
