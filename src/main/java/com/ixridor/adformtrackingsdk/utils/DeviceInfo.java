/*
 * Reads package facts through the PackageManager and keeps the ui id in the same preferences file
 * PersistentStore uses. Lookups fail soft: a missing package gives a null version name and version
 * code 0.
 */
package com.ixridor.adformtrackingsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * The app and install facts sent with every event; ui is a random id kept for the install.
 */
public class DeviceInfo {
    private static final String PREFERENCES = "AdformTrackingSdk";
    private static final String KEY_UI = "ui";

    private final Context context;

    public DeviceInfo(Context context) {
        // Keeps the application context when there is one, so holding this object does not hold an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized, so concurrent first calls on one instance return the same id instead of each
     * saving its own.
     */
    public synchronized String getUi() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String ui = preferences.getString(KEY_UI, null);
        if (ui == null) {
            ui = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UI, ui).apply();
        }
        return ui;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        // StartupTask compares this with the stored code, so 0 after a failed lookup counts as a
        // version change.
        return info != null ? info.versionCode : 0;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
