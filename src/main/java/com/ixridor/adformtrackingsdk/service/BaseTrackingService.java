/*
 * Keeps the tracking configuration behind the SDK facade and gates calls on it. startTracking
 * stores a copy of the tracking ids and marks the service started. If the service is enabled at
 * that moment, the subclass's onStart runs and then the event sender is resumed. Each flag setter
 * stores its value first and only then calls the matching hook, so the hook reads the updated
 * field. onPause, onResume and sendTrackPoint call checkRunning first, and sendTrackPointOfType
 * builds one event per stored id from the stored app name and order.
 */
package com.ixridor.adformtrackingsdk.service;

import android.content.Context;
import android.os.Handler;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.TrackingSdk;
import com.ixridor.adformtrackingsdk.core.EventSender;
import com.ixridor.adformtrackingsdk.core.SessionInfoProvider;
import com.ixridor.adformtrackingsdk.entities.FakeTrackPoint;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.exceptions.TrackingException;
import com.ixridor.adformtrackingsdk.referrer.ReferrerProvider;
import com.ixridor.adformtrackingsdk.storage.PersistentStore;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.web.TrackingWebView;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * State of the tracking service behind the TrackingSdk facade. Subclasses act on the hooks:
 * onEnabledChanged, onDebugModeChanged, onLogsEnabledChanged, onTrackingAllowedChanged and onStart.
 * Track points carry the tracking id, app name and order set here.
 */
public abstract class BaseTrackingService implements TrackingSdk.TrackingService {
    /** Device and app facts (the startup task reads the version code). */
    protected final DeviceInfo deviceInfo;
    /** The SDK's store (pending install/update event). */
    protected final PersistentStore persistentStore;
    /** The event sender. */
    protected final EventSender eventSender;
    /** The session tracker. */
    protected final SessionInfoProvider sessionInfoProvider;
    /** The context given at start. */
    protected Context context;
    /** Tracking allowed. */
    protected boolean trackingAllowed = true;
    /** Debug mode. */
    protected boolean debugMode = false;
    /** Logs enabled. */
    protected boolean logsEnabled = true;

    private final TrackingWebView webView;
    private final ReferrerProvider referrerProvider;
    private final Handler mainThreadHandler;
    private final Handler backgroundServiceHandler;
    /**
     * Starts true, so startTracking runs onStart unless setEnabled(false) came before it.
     */
    private boolean enabled = true;
    /**
     * Set only by startTracking and never cleared in this class.
     */
    private boolean started;
    private String appName;
    private Order order;
    /**
     * Empty until startTracking, so sendTrackPointOfType sends nothing before the service is
     * started.
     */
    private int[] trackingIds = new int[0];

    /**
     * Only stores its collaborators; no hook runs and nothing is sent until startTracking.
     */
    protected BaseTrackingService(Context context, TrackingWebView webView, PersistentStore persist, EventSender eventSender,
                                  DeviceInfo deviceInfo, SessionInfoProvider sessionInfoProvider, ReferrerProvider referrerProvider,
                                  Handler mainThreadHandler, Handler backgroundServiceHandler) {
        this.context = context;
        this.webView = webView;
        this.persistentStore = persist;
        this.eventSender = eventSender;
        this.deviceInfo = deviceInfo;
        this.sessionInfoProvider = sessionInfoProvider;
        this.referrerProvider = referrerProvider;
        this.mainThreadHandler = mainThreadHandler;
        this.backgroundServiceHandler = backgroundServiceHandler;
    }

    /**
     * Runs on every setEnabled call, with the field already updated, even when the value did not
     * change.
     */
    protected abstract void onEnabledChanged(boolean enabled);

    protected abstract void onDebugModeChanged(boolean debugMode);

    protected abstract void onLogsEnabledChanged(boolean logsEnabled);

    protected abstract void onTrackingAllowedChanged(boolean trackingAllowed);

    /**
     * Runs only from startTracking while enabled, before eventSender.resume; an
     * IllegalArgumentException from it propagates out of startTracking after started is already
     * true.
     */
    protected abstract void onStart() throws IllegalArgumentException;

    /**
     * The checks run in this order, so a service that was never started reports "not started" even
     * when it is also disabled.
     */
    private void checkRunning() throws TrackingException {
        if (!started) {
            throw new TrackingException("Service not started. To start, use startTracking(Context, int)");
        }
        if (!enabled) {
            throw new TrackingException("Tracking is disabled");
        }
    }

    /** Sends a track point of this type for each tracking id. */
    protected void sendTrackPointOfType(TrackPoint.TrackPointType type) {
        // With ids {11, 22} two events go out, alike except for the id; each one gets its own
        // FakeTrackPoint.
        for (int trackingId : trackingIds) {
            FakeTrackPoint trackPoint = new FakeTrackPoint();
            trackPoint.setTrackPointId(trackingId);
            trackPoint.setType(type);
            trackPoint.setAppName(appName);
            // Without an order, the event's order is left unset rather than set to null.
            if (order != null) {
                trackPoint.setOrder(order);
            }
            eventSender.send(trackPoint);
        }
    }

    @Override
    public Handler getHandler() {
        return backgroundServiceHandler;
    }

    @Override
    public void onPause() throws TrackingException {
        checkRunning();
    }

    @Override
    public void onResume(Context context) throws TrackingException {
        checkRunning();
        // The context is swapped only after checkRunning passes, so a failing call keeps the
        // earlier context.
        this.context = context;
    }

    @Override
    public void sendTrackPoint(TrackPoint trackPoint) throws TrackingException, IllegalArgumentException {
        checkRunning();
        // Checked after checkRunning, so before start a null argument still yields
        // TrackingException.
        if (trackPoint == null) {
            throw new IllegalArgumentException("Track point is null");
        }
        // A name already on the point wins; the stored name only fills a gap.
        if (trackPoint.getAppName() == null && appName != null) {
            trackPoint.setAppName(appName);
        }
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        onDebugModeChanged(debugMode);
    }

    @Override
    public void setLogsEnabled(boolean logsEnabled) {
        this.logsEnabled = logsEnabled;
        onLogsEnabledChanged(logsEnabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling after a disabled startTracking only reaches onEnabledChanged; onStart is not
        // run again here.
        this.enabled = enabled;
        onEnabledChanged(enabled);
    }

    @Override
    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public void setTrackingAllowed(boolean trackingAllowed) {
        this.trackingAllowed = trackingAllowed;
        onTrackingAllowedChanged(trackingAllowed);
    }

    @Override
    public void startTracking(Context context, int[] trackingIds) throws IllegalArgumentException {
        // Rejected before any field changes, so a failed call leaves the service unstarted and the
        // old ids in place.
        if (trackingIds == null || trackingIds.length == 0) {
            throw new IllegalArgumentException("At least one tracking id is required");
        }
        this.context = context;
        // A copy, so later writes to the caller's array do not change the ids sent.
        this.trackingIds = trackingIds.clone();
        // Set even when disabled, so checkRunning then fails with the disabled message instead.
        started = true;
        if (enabled) {
            onStart();
            eventSender.resume();
        }
    }
}
