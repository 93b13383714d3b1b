/*
 * Stand-in for the Google Pay API (com.google.android.gms:play-services-pay), which is not served
 * here and needs Google Wallet on a device. The host has no Wallet: the availability status is
 * always NOT_ELIGIBLE, so the app takes its no-wallet path. Only the members the app calls are
 * present, with the real names and signatures.
 */
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface PayClient {
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    void savePassesJwt(String jwt, Activity activity, int requestCode);
}
