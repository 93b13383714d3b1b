/*
 * Wraps one private SharedPreferences file. StartupTask writes the version code and the pending
 * event, and reading the pending event consumes it. DeviceInfo reads and writes its ui key in the
 * same file, and getString/putString reach any other key there.
 */
package com.ixridor.adformtrackingsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixridor.adformtrackingsdk.TrackPoint;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * The SDK's private preferences: the last seen app version and the install/update event waiting to
 * be sent.
 */
public class PersistentStore {
    private static final String PREFERENCES = "AdformTrackingSdk";
    private static final String KEY_PENDING_EVENT = "pending_event";
    private static final String KEY_VERSION_CODE = "version_code";

    private final SharedPreferences preferences;

    public PersistentStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The waiting event type, or null; reading it clears it, so it is sent once. */
    public TrackPoint.TrackPointType getPendingEvent() {
        // Checked first, so an absent entry gives null rather than whatever fromValue makes of 0.
        if (!preferences.contains(KEY_PENDING_EVENT)) {
            return null;
        }
        int value = preferences.getInt(KEY_PENDING_EVENT, 0);
        // apply writes to disk later but removes from memory at once, so a second read in the same
        // process already returns null.
        preferences.edit().remove(KEY_PENDING_EVENT).apply();
        return TrackPoint.TrackPointType.fromValue(value);
    }

    public void setPendingEvent(TrackPoint.TrackPointType type) {
        // There is one slot: a second call overwrites an unread event, so DOWNLOAD then UPDATE
        // leaves only UPDATE.
        preferences.edit().putInt(KEY_PENDING_EVENT, type.getValue()).apply();
    }

    /** The app version code seen at the last start, -1 before the first start. */
    public int getVersionCode() {
        return preferences.getInt(KEY_VERSION_CODE, -1);
    }

    public void setVersionCode(int versionCode) {
        preferences.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
