// Stand-in for the beacon SDK's class KontaktDeviceServiceStore (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection;

import com.kontakt.sdk.android.ble.exception.CharacteristicAbsentException;
import com.kontakt.sdk.android.ble.spec.BluetoothDeviceCharacteristic;

/**
 * The characteristics found on a connected device (null where the device has none).
 */
public class KontaktDeviceServiceStore {
    private final BluetoothDeviceCharacteristic secureStreamingCharacteristic;
    private final BluetoothDeviceCharacteristic kioCCCharacteristic;
    private final BluetoothDeviceCharacteristic diagnosticCharacteristic;

    public KontaktDeviceServiceStore(BluetoothDeviceCharacteristic secureStreamingCharacteristic,
                                     BluetoothDeviceCharacteristic kioCCCharacteristic,
                                     BluetoothDeviceCharacteristic diagnosticCharacteristic) {
        this.secureStreamingCharacteristic = secureStreamingCharacteristic;
        this.kioCCCharacteristic = kioCCCharacteristic;
        this.diagnosticCharacteristic = diagnosticCharacteristic;
    }

    public BluetoothDeviceCharacteristic getSecureStreamingCharacteristic() throws CharacteristicAbsentException {
        if (secureStreamingCharacteristic == null) {
            throw new CharacteristicAbsentException("Secure streaming characteristic is absent");
        }
        return secureStreamingCharacteristic;
    }

    /** Null when the device has no KioCC characteristic. */
    public BluetoothDeviceCharacteristic getKioCCCharacteristic() {
        return kioCCCharacteristic;
    }

    public BluetoothDeviceCharacteristic getDiagnosticCharacteristic() throws CharacteristicAbsentException {
        if (diagnosticCharacteristic == null) {
            throw new CharacteristicAbsentException("Diagnostic characteristic is absent");
        }
        return diagnosticCharacteristic;
    }
}
