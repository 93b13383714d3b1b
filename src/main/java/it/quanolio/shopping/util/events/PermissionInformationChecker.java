/*
 * Reads the location permission and the Bluetooth state from the device each time it is asked, so
 * no answer is kept between calls.
 */
package it.quanolio.shopping.util.events;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import it.quanolio.shopping.util.events.model.PermissionChecker;

/**
 * Answers PermissionChecker from live Android state, like UserInformationStrategy.
 */
public class PermissionInformationChecker implements PermissionChecker {

    private final Context context;

    public PermissionInformationChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasLocationPermission() {
        // True only when fine location is granted; coarse location alone counts as not granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasBlueToothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter reports false instead of failing.
        return adapter != null && adapter.isEnabled();
    }

}
