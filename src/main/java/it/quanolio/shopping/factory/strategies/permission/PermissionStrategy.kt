/*
 * Decides which runtime permissions to ask for on the home tab and for location features, and asks
 * for at most one per call. The constructor flag picks the rationale texts. Both public ask
 * methods pass a fixed list to requestPermissions. That method drops entries that are granted,
 * blocked by a missing prerequisite, or already handled according to flags kept in SharedPrefs.
 * Since only the first remaining entry is requested, later entries are reached only on later
 * calls.
 */
package it.quanolio.shopping.factory.strategies.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.SharedPrefs

class PermissionStrategy(
    private val mapRequiresLocationPermission: Boolean,
    private val extraHomeTabPermissions: List<Permission>? = null,
) {
    /**
     * The two string prefixes are joined with a permission name to form per-permission SharedPrefs
     * flags. The request code goes with every system permission request made here.
     */
    private companion object {
        private const val PERMISSION_REQUEST_CODE = 53240
        private const val HAS_REQUEST_PERMISSION_ONCE = "has_request_permission_once_"
        private const val HAS_DECLINED_CONFIRMATION_DIALOG_OF = "has_declined_dialog_of_"
    }

    /**
     * Notifications are optional and marked to be requested just once, so after their first
     * request they are filtered out of later calls.
     */
    private val defaultHomeTabPermissions: List<Permission> = listOf(
        Permission.Optional(
            key = Manifest.permission.POST_NOTIFICATIONS,
            requestJustOnce = true,
        ),
    )

    /**
     * Above API 30 this lists fine location, coarse location, Bluetooth scan and Bluetooth
     * connect, which is also the order they get asked in across calls. Older versions list only
     * fine location. The rationale getters below have no backing field and read the constructor
     * flag, so they work during this initializer.
     */
    val locationPermissions: List<Permission> = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        listOf(
            Permission.Required(
                key = Manifest.permission.ACCESS_FINE_LOCATION,
                rationale = Permission.Rationale(message = locationRationaleMessage),
            ),
            Permission.Required(
                key = Manifest.permission.ACCESS_COARSE_LOCATION,
                rationale = Permission.Rationale(message = locationRationaleMessage),
            ),
            // The Bluetooth rationale depends on whether the map requires the location permission
            Permission.Required(
                key = Manifest.permission.BLUETOOTH_SCAN,
                rationale = Permission.Rationale(message = bluetoothRationaleMessage),
            ),
            Permission.Required(
                key = Manifest.permission.BLUETOOTH_CONNECT,
                rationale = Permission.Rationale(message = bluetoothRationaleMessage),
            ),
        )
    }
    else {
        listOf(
            Permission.Required(
                key = Manifest.permission.ACCESS_FINE_LOCATION,
                rationale = Permission.Rationale(message = locationRationaleMessage),
            ),
        )
    }

    /**
     * The text is re-read from the application context on each access, and the flag picks the
     * advanced or simple string.
     */
    private val bluetoothRationaleMessage: String
        get() = QuanolioApplication.appContext.getString(
            if(mapRequiresLocationPermission) R.string.permission_bluetooth_rationale_emily_advanced
            else R.string.permission_bluetooth_rationale_emily_simple
        )

    private val locationRationaleMessage: String
        get() = QuanolioApplication.appContext.getString(
            if(mapRequiresLocationPermission) R.string.permission_location_rationale_emily_advanced
            else R.string.permission_location_rationale_emily_simple
        )

    /**
     * The default notification entry comes first and any extras follow, so notifications are asked
     * before the extras. A null or empty extra list leaves only the default.
     */
    private val homeTabPermissions: List<Permission> =
        defaultHomeTabPermissions.toMutableList().apply {
            if(extraHomeTabPermissions != null && extraHomeTabPermissions.isNotEmpty()) {
                addAll(extraHomeTabPermissions)
            }
        }

    private fun requestPermissions(activity: Activity, permissions: List<Permission>) {
        // A permission stays in the list only if all of the following hold: it is not yet granted,
        // its prerequisite (if it is optional and names one) is granted, its hint dialog was never
        // closed before, and it has not already been requested under the once-only rule.
        val permissionsToRequest = permissions.filter { permission ->
            val permissionGranted = ContextCompat.checkSelfPermission(
                activity,
                permission.key,
            ) != PackageManager.PERMISSION_GRANTED
            // For example, an optional entry whose requiresPermission is fine location is skipped
            // on every call until fine location is granted.
            val requiredPermissionGranted =
                if (permission is Permission.Optional && permission.requiresPermission != null) {
                    ContextCompat.checkSelfPermission(
                        activity,
                        permission.requiresPermission,
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    true
                }

            val hasDeclinedConfirmationDialog =
                SharedPrefs.getBoolean(HAS_DECLINED_CONFIRMATION_DIALOG_OF + permission.key)

            val hasRequestPermissionOnce =
                SharedPrefs.getBoolean(HAS_REQUEST_PERMISSION_ONCE + permission.key)

            return@filter permissionGranted && requiredPermissionGranted && !hasDeclinedConfirmationDialog && !hasRequestPermissionOnce
        }

        if (permissionsToRequest.isNotEmpty()) {
            // ask for one permission at a time
            val permission = permissionsToRequest.first()

            // The once flag is written before asking, so it holds even if the user ignores the
            // system prompt.
            if (permission is Permission.Optional && permission.requestJustOnce) {
                SharedPrefs.put(
                    key = HAS_REQUEST_PERMISSION_ONCE + permission.key,
                    value = true,
                )
            }

            // With a hint text, the system prompt only appears after the user accepts the dialog.
            // Closing the dialog in any way, including through either button, sets the declined
            // flag, so later calls filter this permission out.
            if (!permission.hintDialogText.isNullOrBlank()) {
                AlertDialog.Builder(activity).setMessage(permission.hintDialogText)
                    .setNegativeButton(R.string.missing_permission_deny) { _, _ ->
                        // do nothing
                    }.setPositiveButton(R.string.missing_permission_request) { _, _ ->
                        // Ask for permission
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(permission.key),
                            PERMISSION_REQUEST_CODE,
                        )
                    }
                    .setOnDismissListener {
                        SharedPrefs.put(
                            key = HAS_DECLINED_CONFIRMATION_DIALOG_OF + permission.key,
                            value = true,
                        )
                    }.show()
            }
            else {
                // Ask for permission
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(permission.key),
                    PERMISSION_REQUEST_CODE,
                )
            }
        }
    }

    fun askHomeTabPermissionsAndIgnoreResponse(activity: Activity) {
        requestPermissions(activity, homeTabPermissions)
    }

    fun askLocationPermissionsAndIgnoreResponse(activity: Activity) {
        requestPermissions(
            activity,
            locationPermissions,
        )
    }
}
