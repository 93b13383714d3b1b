/*
 * Runs one multi-permission request and keeps prompting while a Required permission is denied. If
 * the system still allows a rationale, a dialog offers to retry; if not, the denial counts as
 * permanent and a dialog offers to open app settings, retrying when the user returns. The raw
 * grant map reaches resultListener only when no Required permission was denied, or when the user
 * declines a dialog; the ongoing list is then cleared. Both launchers are registered at
 * construction, so the delegate has to be created before its ActivityResultCaller is started.
 */
package it.quanolio.shopping.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import it.quanolio.shopping.BuildConfig
import it.quanolio.shopping.R

class PermissionsDelegate(
    activityResultCaller: ActivityResultCaller,
    private val activity: Activity,
    private val resultListener: (Map<String, Boolean>) -> Unit,
) {
    /**
     * The settings screen's result code is ignored; when the user returns, the same list is
     * requested again, so the new state is read from the system.
     */
    private val openAppSettingsLauncher: ActivityResultLauncher<Intent> =
        activityResultCaller.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        restartPermissionsRequests()
    }

    /**
     * Set only by startRequestingPermissions and read by the result callback and by retries, so a
     * result must never arrive before the first start.
     */
    private lateinit var ongoingPermissionsRequests: List<Permission>

    private val requestPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        activityResultCaller.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsResult ->
        permissionsResult.entries.forEach { permissionResultEntry ->
            ongoingPermissionsRequests.find {
                it.key == permissionResultEntry.key
            }?.also { permission ->
                if (!permissionResultEntry.value && permission is Permission.Required) {
                    // After a denial, false here means the system will not prompt again, so that
                    // case is treated as denied forever.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionResultEntry.key)) {
                        showRationale(permission.rationale, permissionsResult)
                        // Returning here skips handlePermissionsRequestResult, so the listener is
                        // called only after the user chooses an option in the dialog.
                        return@registerForActivityResult
                    } else {
                        showDeniedForeverRationale(permission.deniedForeverRationale, permissionsResult)
                        return@registerForActivityResult
                    }
                }
            }
        }
        handlePermissionsRequestResult(permissionsResult)
    }

    @SuppressLint("UseKtx")
    private fun openAppSettings() {
        // Opens the system details page for this app's own package, where the user can grant the
        // permission by hand.
        val intent = Intent(
            ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + BuildConfig.APPLICATION_ID)
        )
        openAppSettingsLauncher.launch(intent)
    }

    private fun restartPermissionsRequests() {
        // Already granted permissions come back as granted without a new prompt, so asking for the
        // whole list again is harmless.
        startRequestingPermissions(ongoingPermissionsRequests)
    }

    private fun showDeniedForeverRationale(deniedForeverRationale: Permission.Rationale, permissionsResult: Map<String, Boolean>) {
        AlertDialog.Builder(activity).apply {
            setTitle(deniedForeverRationale.title)
            setMessage(deniedForeverRationale.message)
            // Not cancellable, so the dialog closes only through a button and one of the two paths
            // always follows.
            setCancelable(false)
            setPositiveButton(R.string.permission_denied_forever_danger_positive_button) { _, _ ->
                openAppSettings()
            }
            setNegativeButton(R.string.permission_rationale_general_negative_button) { _, _ ->
                //permissions are just denied by user (no changes for permissions from last check)
                handlePermissionsRequestResult(permissionsResult)
            }
        }.show()
    }

    private fun showRationale(rationale: Permission.Rationale, permissionsResult: Map<String, Boolean>) {
        AlertDialog.Builder(activity).apply {
            setTitle(rationale.title)
            setMessage(rationale.message)
            setCancelable(false)
            setPositiveButton(R.string.permission_rationale_general_positive_button) { _, _ ->
                restartPermissionsRequests()
            }
            setNegativeButton(R.string.permission_rationale_general_negative_button) { _, _ ->
                //permissions are just denied by user (no changes for permissions from last check)
                handlePermissionsRequestResult(permissionsResult)
            }
        }.show()
    }

    private fun handlePermissionsRequestResult(permissionsResult: Map<String, Boolean>) {
        resultListener(permissionsResult)
        // Clearing the list after the listener runs makes a later retry ask for nothing, since an
        // empty list starts no request.
        ongoingPermissionsRequests = emptyList()
    }

    fun startRequestingPermissions(permissionsToAsk: List<Permission>) {
        // An empty list starts no request and never calls the listener.
        if (permissionsToAsk.isNotEmpty()) {
            ongoingPermissionsRequests = permissionsToAsk
            requestPermissionsLauncher.launch(permissionsToAsk.map { it.key }.toTypedArray())
        }
    }
}
