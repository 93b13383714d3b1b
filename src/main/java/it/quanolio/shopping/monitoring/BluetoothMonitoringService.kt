/*
 * Listeners register through the binder. The first registration starts a BLE scan and a repeating
 * report, and removing the last listener stops both and forgets every beacon. Scan results are
 * parsed from Apple manufacturer data and posted to the main looper. There lastSeen maps each
 * beacon to the time it was last seen, and a beacon new to the map fires onBeaconDiscovered. Every
 * five seconds reportBeacons drops beacons unseen for over fifteen seconds as lost, then sends the
 * remaining list.
 */
package it.quanolio.shopping.monitoring

import android.app.Service
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Bound service that scans for iBeacons while a listener is registered. Every few seconds it
 * reports the beacons seen lately, and the ones not seen for a while as lost.
 */
class BluetoothMonitoringService : Service() {

    /**
     * A set: registering the same listener twice keeps one entry, so a single removal drops it.
     */
    private val listeners = mutableSetOf<IBluetoothMonitoringManager>()
    private val lastSeen = mutableMapOf<BeaconModel, Long>()
    private val handler = Handler(Looper.getMainLooper())
    private val binder = RegionMonitorServiceBinder()
    private var isScanning = false

    inner class RegionMonitorServiceBinder : Binder() {
        fun registerBeaconListener(listener: IBluetoothMonitoringManager) {
            listeners.add(listener)
            // startScan returns at once while already scanning, so later listeners just join the
            // running scan.
            startScan()
        }

        fun removeBeaconListener(listener: IBluetoothMonitoringManager) {
            listeners.remove(listener)
            if (listeners.isEmpty()) stopScan()
        }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val beacon = result.scanRecord?.getManufacturerSpecificData(APPLE_COMPANY_ID)?.toBeacon() ?: return
            handler.post {
                // put returns the previous time, which is null only for a beacon not in the map.
                // Discovery therefore fires once, until the beacon is lost or the scan stops.
                if (lastSeen.put(beacon, System.currentTimeMillis()) == null) {
                    listeners.forEach { it.onBeaconDiscovered(beacon) }
                }
            }
        }
    }

    private val reportBeacons = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            // Example: a beacon last seen 16 s ago is removed and reported lost, while one seen
            // exactly 15 s ago stays. filterValues builds a copy, so removing from lastSeen does
            // not disturb the loop.
            lastSeen.filterValues { now - it > LOST_AFTER_MILLIS }.keys.forEach { lost ->
                lastSeen.remove(lost)
                listeners.forEach { it.onBeaconLost(lost) }
            }
            val beacons = lastSeen.keys.toList()
            listeners.forEach { it.onBeaconsUpdated(beacons) }
            // Reschedules itself; only the removeCallbacks in stopScan ends the loop.
            handler.postDelayed(this, REPORT_EVERY_MILLIS)
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        stopScan()
        super.onDestroy()
    }

    private fun startScan() {
        if (isScanning) return
        isScanning = true
        try {
            (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
                ?.adapter?.bluetoothLeScanner?.startScan(scanCallback)
        } catch (e: SecurityException) {
            // no scan permission: nothing is found, the reports go on empty
        }
        // The first report comes 5 s after the scan starts, not immediately.
        handler.postDelayed(reportBeacons, REPORT_EVERY_MILLIS)
    }

    private fun stopScan() {
        if (!isScanning) return
        isScanning = false
        handler.removeCallbacks(reportBeacons)
        try {
            (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
                ?.adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: SecurityException) {
        }
        // Cleared so that a later scan reports every beacon as discovered again; listeners get no
        // onBeaconLost for these.
        lastSeen.clear()
    }

    /**
     * iBeacon frame: 0x02 0x15, 16-byte uuid, 2-byte major, 2-byte minor, tx power.
     */
    private fun ByteArray.toBeacon(): BeaconModel? {
        // The 23 bytes are 2 header, 16 uuid, 2 major, 2 minor and 1 tx power. Shorter data or
        // another prefix yields no beacon.
        if (size < 23 || this[0] != 0x02.toByte() || this[1] != 0x15.toByte()) return null
        // The window starts after the 2-byte header. ByteBuffer reads big-endian by default, which
        // is the iBeacon byte order.
        val buffer = ByteBuffer.wrap(this, 2, 20)
        val uuid = UUID(buffer.long, buffer.long)
        // The mask undoes sign extension: bytes 0xFF 0xFE read as short -2 become 65534.
        val major = buffer.short.toInt() and 0xFFFF
        val minor = buffer.short.toInt() and 0xFFFF
        return BeaconModel(uuid, major, minor)
    }

    private companion object {
        const val APPLE_COMPANY_ID = 0x004C
        const val REPORT_EVERY_MILLIS = 5_000L
        const val LOST_AFTER_MILLIS = 15_000L
    }
}
