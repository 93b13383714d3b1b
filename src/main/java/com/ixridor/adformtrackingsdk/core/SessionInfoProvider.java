/*
 * Records when the current session started and ended, counts the app events posted while the
 * service's listener is registered, and remembers the name of the last one. The service drives it
 * through onResume, onPause and onEvent.
 */
package com.ixridor.adformtrackingsdk.core;

import android.content.Context;

import com.ixridor.adformtrackingsdk.utils.DeviceInfo;

import java.util.HashMap;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Tracks the app session: its start and end times and the app events seen while it runs.
 */
public class SessionInfoProvider {
    private final DeviceInfo deviceInfo;
    private long sessionStart;
    private long sessionEnd;
    private int eventCount;
    private String lastEventName;

    public SessionInfoProvider(Context context, DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void onResume(Context context) {
        // sessionEnd is reset to 0, so 0 marks an open session. For example, resume at 1000 and
        // pause at 5000 give start 1000 and end 5000; the next resume sets end back to 0.
        sessionStart = System.currentTimeMillis();
        sessionEnd = 0;
    }

    public void onPause(Context context) {
        sessionEnd = System.currentTimeMillis();
    }

    public void onEvent(String name, Double value, HashMap<String, Object> params) {
        // The count is not reset by resume or pause, so it covers the whole life of this object.
        // The value and params are not used.
        eventCount++;
        lastEventName = name;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public long getSessionEnd() {
        return sessionEnd;
    }

    public int getEventCount() {
        return eventCount;
    }

    public String getLastEventName() {
        return lastEventName;
    }
}
