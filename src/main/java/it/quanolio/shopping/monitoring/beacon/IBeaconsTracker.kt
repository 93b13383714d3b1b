/*
 * Reports discovery and loss per beacon, plus one call that ends all views.
 */
package it.quanolio.shopping.monitoring.beacon

interface IBeaconsTracker {
    fun notifyBeaconDiscovered(beacon: BeaconModel)
    fun notifyBeaconLost(beacon: BeaconModel)
    fun notifyScanningStopped()
}
