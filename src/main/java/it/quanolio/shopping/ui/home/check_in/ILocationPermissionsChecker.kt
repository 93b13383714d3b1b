/*
 * Splits the tracking check into its two conditions, so callers can tell which one is failing.
 */
package it.quanolio.shopping.ui.home.check_in

/**
 * Whether location tracking can start: location services on and the required location
 * permissions granted.
 */
interface ILocationPermissionsChecker {
    fun canStartLocationTracking(): Boolean
    fun isLocationServiceEnabled(): Boolean
    fun hasRequiredLocationPermissions(): Boolean
}
