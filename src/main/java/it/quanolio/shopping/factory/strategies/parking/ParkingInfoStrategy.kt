/*
 * Parking strategy that opens an in-app parking info screen and hands it the string resources it
 * should display; the parking button is always shown and login protection is on.
 */
package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity
import android.os.Parcelable

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.parkinginfo.ParkingInfoActivity

import kotlinx.parcelize.Parcelize

/**
 * Defines a parking strategy that shows the parking info inside the app itself
 */
@StabilityInferred(parameters = 0)
class ParkingInfoStrategy(val strings: Strings) : ParkingStrategy {

    /**
     * Resource ids for the info screen's empty state and its inactive title and message; being
     * Parcelable lets them be passed to ParkingInfoActivity.newIntent.
     */
    @StabilityInferred(parameters = 0)
    @Parcelize
    data class Strings(@StringRes val empty: Int, @StringRes val inactiveTitle: Int, @StringRes val inactiveMessage: Int) : Parcelable

    override val buttonTextRes: Int = R.string.more_parking_button

    override fun goToParking(activity: Activity) {
        activity.startActivity(ParkingInfoActivity.newIntent(activity, strings))
    }

    override fun shouldDisplayParkingButton() = true

    override val isLoginProtected = true
}
