/*
 * Stand-in for the Google Pay API (com.google.android.gms:play-services-pay), which is not served
 * here and needs Google Wallet on a device. The host has no Wallet: the availability status is
 * always NOT_ELIGIBLE, so the app takes its no-wallet path. Only the members the app calls are
 * present, with the real names and signatures.
 */
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Pay {
    /** The Pay API's status for a device that can't save passes (PayApiAvailabilityStatus.NOT_ELIGIBLE). */
    private static final int NOT_ELIGIBLE = 2;

    private Pay() {
    }

    public static PayClient getClient(Activity activity) {
        return new PayClient() {
            @Override
            public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
                return Tasks.forResult(NOT_ELIGIBLE);
            }

            @Override
            public void savePassesJwt(String jwt, Activity activity, int requestCode) {
                // CameraX-style difference: Google's PayClient opens the Wallet save flow here,
                // while this stub always throws.
                throw new IllegalStateException("Google Wallet is not available");
            }
        };
    }
}
