/*
 * Base class for passive Moviper fragments that need location and Bluetooth usable before going
 * on. requestEnablingLocationServices asks the Play services settings client about high-accuracy
 * location with BLE. If both are already usable, it calls locationServicesEnabled at once. If the
 * failure is resolvable, it launches the system resolution dialog under request code 999.
 * onActivityResult then calls the same hook when the user accepts. Subclasses implement that
 * single callback for both paths, and nothing fires when the user declines or the check fails in
 * another way.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment
import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import timber.log.Timber
import com.mateuszkoslacz.moviper.iface.view.ViperView

abstract class ViperLocationServicesFragment<viperView : ViperView> : ViperAiPassiveFragment<viperView>() {
    companion object {
        /**
         * Tags the resolution launch so onActivityResult can recognise its own reply among other
         * results.
         */
        const val CHECK_IN_LOCATION_SERVICES_REQUEST = 999
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only acceptance counts here; a cancelled dialog returns another result code and leaves
        // the hook uncalled.
        if (requestCode == CHECK_IN_LOCATION_SERVICES_REQUEST && resultCode == Activity.RESULT_OK) {
            locationServicesEnabled()
        }
    }

    fun requestEnablingLocationServices() {
        val locationRequest = LocationSettingsRequest.Builder()
            .setNeedBle(true)
            .addLocationRequest(
                LocationRequest.create().apply {
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
            ).setAlwaysShow(true).build()

        LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(locationRequest).apply {
                addOnSuccessListener {
                    val serviceEnabled by lazy {
                        // locationSettingsStates may be null, which makes serviceEnabled null, and
                        // the comparison with true then treats it as not enabled.
                        it.locationSettingsStates?.let {
                            it.isLocationUsable && it.isBleUsable
                        }
                    }
                    if (serviceEnabled == true) {
                        locationServicesEnabled()
                    }
                }

                addOnFailureListener {
                    // Let the user resolve the settings problem through the system dialog
                    if (it is ResolvableApiException) {
                        try {
                            // Starting from the fragment routes the result back to this fragment's
                            // onActivityResult rather than only to the activity.
                            startIntentSenderForResult(
                                it.resolution.intentSender,
                                CHECK_IN_LOCATION_SERVICES_REQUEST,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        } catch (throwable: Throwable) {
                            // If the resolution cannot be launched, the failure is only logged at
                            // debug level and no callback follows.
                            Timber.d(it, "Location service task failed")
                        }
                    }
                }
            }
    }

    abstract fun locationServicesEnabled()
}
