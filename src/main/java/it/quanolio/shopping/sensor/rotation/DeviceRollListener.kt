/*
 * A callback interface; being a fun interface, a lambda can implement it.
 */
package it.quanolio.shopping.sensor.rotation

fun interface DeviceRollListener {
    /**
     * Roll scaled to [-1, 1].
     */
    fun onRollChange(roll: Double)
}
