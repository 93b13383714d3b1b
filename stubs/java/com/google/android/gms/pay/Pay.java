/*
 * Stand-in for the Google Pay API (com.google.android.gms:play-services-pay), which is not served
 * here and needs Google Wallet on a device. The host has no Wallet: the availability status is
 * always NOT_ELIGIBLE, so the app takes its no-wallet path. Only the members the app calls are
 * present, with the real names and signatures.
 */
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Activity activity) {
        return client();
    }

    public static PayClient getClient(Context context) {
        return client();
    }

    private static PayClient client() {
        return new PayClient() {
            @Override
            public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
                return Tasks.forResult(PayApiAvailabilityStatus.NOT_ELIGIBLE);
            }

            @Override
            public void savePassesJwt(String jwt, Activity activity, int requestCode) {
                throw new IllegalStateException("Google Wallet is not available");
            }

            @Override
            public void savePasses(String json, Activity activity, int requestCode) {
                throw new IllegalStateException("Google Wallet is not available");
            }
        };
    }
}
