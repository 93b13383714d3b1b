/*
 * Compares the version code stored at the last start with the app's current one and queues an
 * install or update event in PersistentStore accordingly.
 */
package com.ixridor.adformtrackingsdk.startup;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.storage.PersistentStore;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Run at each start: the first start of an install leaves a DOWNLOAD event pending, a start with a
 * new app version code an UPDATE event; the version code is then remembered.
 */
public class StartupTask implements Runnable {
    private final ContextReader reader;
    private final DeviceInfo deviceInfo;

    public StartupTask(ContextReader reader, DeviceInfo deviceInfo) {
        this.reader = reader;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        PersistentStore store = new PersistentStore(reader.getContext());
        int lastVersion = store.getVersionCode();
        int currentVersion = deviceInfo.getVersionCode();
        // -1 is the store's default before any code was saved. Stored 5 with current 6 queues
        // UPDATE; stored 6 with current 6 queues nothing.
        if (lastVersion == -1) {
            store.setPendingEvent(TrackPoint.TrackPointType.DOWNLOAD);
        } else if (lastVersion != currentVersion) {
            store.setPendingEvent(TrackPoint.TrackPointType.UPDATE);
        }
        // Saved after the comparison, so a second run with the same version finds a match and
        // queues nothing.
        store.setVersionCode(currentVersion);
    }
}
