/*
 * Registers and unregisters roll callbacks; each listener receives values in [-1, 1].
 */
package it.quanolio.shopping.sensor.rotation

interface IDeviceRollMonitor {
    fun registerListener(listener: DeviceRollListener)
    fun unregisterListener(listener: DeviceRollListener)
}
