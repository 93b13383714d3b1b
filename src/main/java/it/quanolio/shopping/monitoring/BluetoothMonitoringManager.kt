/*
 * Binds to BluetoothMonitoringService while scanning and relays its beacon callbacks. On
 * connection this manager registers itself as the binder's beacon listener. Discovery and loss of
 * a beacon go to the beacons tracker, and full beacon lists are republished through a subject that
 * observeBeacons exposes. startScan binds only if the location check passes and no binding is
 * held, and stopScan unbinds and tells the tracker that scanning stopped.
 */
package it.quanolio.shopping.monitoring

import io.reactivex.subjects.PublishSubject
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.reactivex.Observable
import it.quanolio.shopping.monitoring.BluetoothMonitoringService.RegionMonitorServiceBinder
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.monitoring.beacon.IBeaconsTracker
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker

class BluetoothMonitoringManager(
    private val context: Context,
    private val beaconsTracker: IBeaconsTracker,
    private val locationPermissionsChecker: ILocationPermissionsChecker
) : IBluetoothMonitoringManager {

    private var bluetoothMonitoringServiceBinder: RegionMonitorServiceBinder? = null
    /**
     * Holds the result of bindService, so a failed bind leaves it false and a later startScan
     * tries again.
     */
    private var isServiceBound = false

    private val monitorServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            bluetoothMonitoringServiceBinder = service
                .let { it as RegionMonitorServiceBinder }
                .also { it.registerBeaconListener(this@BluetoothMonitoringManager) }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            bluetoothMonitoringServiceBinder?.removeBeaconListener(this@BluetoothMonitoringManager)

        }
    }

    /**
     * Emits to current subscribers only, and nothing is replayed to later ones.
     */
    private val beaconsUpdatedEvents = PublishSubject.create<List<BeaconModel>>()

    private fun startScanningService() {
        Intent(context, BluetoothMonitoringService::class.java)
            .let { serviceIntent ->
                isServiceBound = context.bindService(
                    serviceIntent,
                    monitorServiceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }
    }


    override fun observeBeacons(): Observable<List<BeaconModel>> {
        return beaconsUpdatedEvents
    }

    override fun onBeaconDiscovered(beacon: BeaconModel) {
        beaconsTracker.notifyBeaconDiscovered(beacon)
    }

    override fun onBeaconLost(beacon: BeaconModel) {
        beaconsTracker.notifyBeaconLost(beacon)
    }

    override fun onBeaconsUpdated(beacons: List<BeaconModel>) {
        beaconsUpdatedEvents.onNext(beacons)
    }

    override fun startScan() {
        // A call made while already bound, or without location permission, does nothing.
        if (locationPermissionsChecker.canStartLocationTracking() && !isServiceBound) {
            startScanningService()
        }
    }

    override fun stopScan() {
        if (isServiceBound) {
            context.unbindService(monitorServiceConnection)
            isServiceBound = false
        }
        // Runs on every call, even when no service was bound.
        beaconsTracker.notifyScanningStopped()
    }

}
