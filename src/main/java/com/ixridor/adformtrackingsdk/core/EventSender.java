package com.ixridor.adformtrackingsdk.core;

import android.content.Context;
import android.os.Handler;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.utils.AppLogger;
import com.ixridor.adformtrackingsdk.utils.StorageAdapter;
import com.ixridor.adformtrackingsdk.web.TrackingWebView;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * Queues track points for delivery. The transport (the endpoint the web view posts to) is not
 * part of this project, so points stay queued; stop persists the queue (TrackPoint.saveInfo) and
 * resume restores it. Nothing is queued while tracking is not allowed.
 */
public class EventSender {
    private final Context context;
    private final StorageAdapter storageAdapter;
    private final Handler handler;
    private final TrackingWebView webView;
    private final List<TrackPoint> queue = new ArrayList<>();
    private boolean running;
    private boolean debugMode;
    private boolean logsEnabled;
    private boolean trackingAllowed = true;

    public EventSender(Context context, StorageAdapter storageAdapter, Handler handler, TrackingWebView webView) {
        this.context = context;
        this.storageAdapter = storageAdapter;
        this.handler = handler;
        this.webView = webView;
    }

    public synchronized void resume() {
        if (!running) {
            TrackPoint.restoreInfo(context, queue);
            running = true;
        }
    }

    public synchronized void stop() {
        if (running) {
            TrackPoint.saveInfo(context, new ArrayList<>(queue));
            queue.clear();
            running = false;
        }
    }

    public synchronized void send(TrackPoint trackPoint) {
        if (!trackingAllowed) {
            return;
        }
        if (logsEnabled) {
            AppLogger.debug("Queued track point: " + trackPoint);
        }
        queue.add(trackPoint);
    }

    public synchronized List<TrackPoint> getQueue() {
        return new ArrayList<>(queue);
    }

    public boolean isRunning() {
        return running;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLogsEnabled(boolean logsEnabled) {
        this.logsEnabled = logsEnabled;
    }

    public void setTrackingAllowed(boolean trackingAllowed) {
        this.trackingAllowed = trackingAllowed;
    }

    public boolean isTrackingAllowed() {
        return trackingAllowed;
    }
}
