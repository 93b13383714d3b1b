/*
 * Decides whether location tracking can start. It requires both the device location service to be
 * on and every location permission the app strategy marks as required to be granted.
 */
package it.quanolio.shopping.ui.home.check_in

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.util.Permission

class LocationPermissionsChecker(private val context: Context) : ILocationPermissionsChecker {

    /**
     * The non-short-circuit and runs both checks even when the first one is false.
     */
    override fun canStartLocationTracking(): Boolean =
        isLocationServiceEnabled() and hasRequiredLocationPermissions()

    override fun isLocationServiceEnabled(): Boolean {
        // From API 28 LocationManager reports the state directly. Older versions read the
        // LOCATION_MODE setting, where 0 means off and a missing value also counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isLocationEnabled
        }
        return Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, 0) != 0
    }

    override fun hasRequiredLocationPermissions(): Boolean {
        // Only Required entries count. Other kinds of Permission are ignored.
        val requiredPermissions = AppStrategiesFactory.instance.permissionsStrategy.locationPermissions
            .filterIsInstance<Permission.Required>()
        // If nothing is required there is nothing to check, so tracking is allowed.
        if (requiredPermissions.isEmpty()) {
            return true
        }
        return requiredPermissions.all { permission ->
            context.checkSelfPermission(permission.key) == PackageManager.PERMISSION_GRANTED
        }
    }

}
