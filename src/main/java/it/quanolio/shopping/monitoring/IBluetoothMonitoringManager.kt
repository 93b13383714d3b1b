/*
 * BluetoothMonitoringService calls the three on-callbacks on the main thread. Discovered fires
 * once per new beacon, lost after fifteen seconds unseen, and updated every five seconds.
 */
package it.quanolio.shopping.monitoring

import io.reactivex.Observable
import it.quanolio.shopping.monitoring.beacon.BeaconModel

/**
 * Binds the scanning service and receives its beacon callbacks.
 */
interface IBluetoothMonitoringManager {
    fun observeBeacons(): Observable<List<BeaconModel>>
    fun onBeaconDiscovered(beacon: BeaconModel)
    fun onBeaconLost(beacon: BeaconModel)
    fun onBeaconsUpdated(beacons: List<BeaconModel>)
    fun startScan()
    fun stopScan()
}
