/*
 * Reads the rotation-vector sensor and turns each reading into a roll value between -1 and 1,
 * which it sends to every registered listener. One sensor registration is shared by all listeners.
 * It starts when the first listener is added and stops when the set becomes empty.
 */
package it.quanolio.shopping.sensor.rotation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import java.util.concurrent.TimeUnit

class DeviceRollMonitor(context: Context) : IDeviceRollMonitor {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val listeners: MutableSet<DeviceRollListener> = mutableSetOf()

    override fun registerListener(listener: DeviceRollListener) {
        // On devices without a rotation-vector sensor, the listener is dropped and will never get
        // a call.
        sensor?.let { sensor ->
            if (listeners.isEmpty()) {
                // The sampling period is given in microseconds: 20 ms becomes 20000.
                sensorManager.registerListener(
                    sensorListener,
                    sensor,
                    TimeUnit.MILLISECONDS.toMicros(20).toInt(),
                )
            }
            listeners.add(listener)
        }
    }

    override fun unregisterListener(listener: DeviceRollListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            sensorManager.unregisterListener(sensorListener)
        }
    }

    private val sensorListener = object : SensorEventListener {
        // This matrix is reused for every event. The 16-element (4×4) form is accepted by both
        // SensorManager calls.
        val rotationMatrix = FloatArray(16)
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                val orientation = FloatArray(3)
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // Index 2 of the orientation array is roll, in radians.
                val rawRollDegrees = Math.toDegrees(orientation[2].toDouble())
                // Example: 45° becomes 0.5. 120° is clamped to 90° and becomes 1.0.
                val clampedRollDegrees = rawRollDegrees.coerceIn(-90.0, 90.0)
                // Roll scaled to the range [-1, 1]
                val normalizedRoll = clampedRollDegrees / 90
                listeners.forEach { listener ->
                    listener.onRollChange(normalizedRoll)
                }
            }
        }
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }
    }
}
