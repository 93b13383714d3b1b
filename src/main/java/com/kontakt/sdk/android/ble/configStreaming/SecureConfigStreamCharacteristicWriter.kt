/*
 * Sends a byte command to the secure streaming characteristic and enables that characteristic,
 * reporting failures to a SecureStreamListener instead of throwing them. Both public methods run
 * their work through catchingExceptions, which turns missing-service and missing-characteristic
 * exceptions into onNotSupported and any other exception into onError. A null service store makes
 * both methods do nothing, and a null GATT controller makes a write return without any report.
 */
package com.kontakt.sdk.android.ble.configStreaming

import com.kontakt.sdk.android.ble.connection.CharacteristicEnabler
import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.exception.CharacteristicAbsentException
import com.kontakt.sdk.android.ble.exception.ServiceAbsentException
import com.kontakt.sdk.android.ble.spec.BluetoothDeviceCharacteristic
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ArrayUtils

internal class SecureConfigStreamCharacteristicWriter(
    private val serviceStore: KontaktDeviceServiceStore?,
    private val gattController: GattController?,
    private val listener: SecureStreamListener
) {
    private var characteristicEnabler: CharacteristicEnabler? = null

    /**
     * The two absence exceptions must be caught before the general Exception clause, or
     * unsupported devices would be reported through onError instead of onNotSupported.
     */
    private fun catchingExceptions(action: () -> Unit) {
        try {
            action.invoke()
        } catch (ex: ServiceAbsentException) {
            Logger.e(ex.localizedMessage ?: "Unknown error")
            listener.onNotSupported()
        } catch (ex: CharacteristicAbsentException) {
            Logger.e(ex.localizedMessage ?: "Unknown error")
            listener.onNotSupported()
        } catch (ex: Exception) {
            Logger.e(ex.localizedMessage ?: "Unknown error")
            listener.onError(
                ex.message
                    ?: "Unknown error while startup of ble logging characteristic"
            )
        }
    }

    @Throws(Exception::class)
    private fun write(command: ByteArray) {
        serviceStore?.let { store ->
            val char: BluetoothDeviceCharacteristic = store.getSecureStreamingCharacteristic()
            char.value = command
            Logger.d("Sending command to notifications characteristic | " + ArrayUtils.bytesToString(char.value))
            // When gattController is null the write is skipped with no error and no success log; a
            // false result becomes an exception that catchingExceptions turns into onError.
            val result = gattController?.writeCharacteristic(char, false)
                ?: return
            if (!result) {
                val message = "Failed to write to characteristic: ${char.name}"
                Logger.w(message)
                throw Exception(message)
            }
            Logger.d("Sent command to stream config characteristic successfully ")
        }
    }

    fun enableCharacteristic() {
        catchingExceptions {
            serviceStore?.let { serviceStore ->
                characteristicEnabler = CharacteristicEnabler(gattController) { listener.onError(it) }
                val characteristic = serviceStore.getSecureStreamingCharacteristic()
                characteristicEnabler?.enableCharacteristic(characteristic)
            }
        }
    }

    fun writeConfig(config: ByteArray) {
        catchingExceptions {
            write(config)
        }
    }
}
