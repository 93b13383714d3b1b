/*
 * Concrete service that adds event delivery to the base class lifecycle. Resume starts the
 * session, registers the app event listener and resumes the EventSender; pause undoes these in the
 * same order. A track point passes the base class's sendTrackPoint before it is handed to the
 * EventSender, and the overridden on...Changed hooks forward setting changes to the EventSender.
 * onStart pushes the current flags into the EventSender, runs the startup task and then sends a
 * persisted pending event and a START point.
 */
package com.ixridor.adformtrackingsdk;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.ixridor.adformtrackingsdk.core.EventSender;
import com.ixridor.adformtrackingsdk.core.SessionInfoProvider;
import com.ixridor.adformtrackingsdk.exceptions.TrackingException;
import com.ixridor.adformtrackingsdk.events.Event;
import com.ixridor.adformtrackingsdk.events.EventRegistry;
import com.ixridor.adformtrackingsdk.referrer.ReferrerProvider;
import com.ixridor.adformtrackingsdk.service.BaseTrackingService;
import com.ixridor.adformtrackingsdk.startup.ContextReader;
import com.ixridor.adformtrackingsdk.startup.StartupTask;
import com.ixridor.adformtrackingsdk.storage.PersistentStore;
import com.ixridor.adformtrackingsdk.utils.AppLogger;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.web.TrackingWebView;

import java.util.HashMap;

/**
 * Service instance built and cached by TrackingSdk.getOrCreateService.
 */
public class TrackingServiceImpl extends BaseTrackingService {

    /**
     * The listener is held in a field so that register and unregister receive the same object.
     * EventRegistry matches listeners by equality, and this anonymous class compares by identity.
     */
    private Event.Listener eventListener = new Event.Listener() {
        @Override
        public void onEvent(String name, Double value, HashMap<String, Object> params) {
            // Events are forwarded only while sessionInfoProvider is non-null.
            if (TrackingServiceImpl.this.sessionInfoProvider != null) {
                TrackingServiceImpl.this.sessionInfoProvider.onEvent(name, value, params);
            }
        }
    };

    public TrackingServiceImpl(@NonNull Context context, @NonNull TrackingWebView webView, @NonNull PersistentStore persist, @NonNull EventSender eventSender, @NonNull DeviceInfo deviceInfo, @NonNull SessionInfoProvider sessionInfoProvider, ReferrerProvider referrerProvider, @NonNull Handler mainThreadHandler, @NonNull Handler backgroundServiceHandler) {
        // All collaborators are handed to BaseTrackingService, whose context, eventSender,
        // deviceInfo, persistentStore and flag fields this class reads.
        super(context, webView, persist, eventSender, deviceInfo, sessionInfoProvider, referrerProvider, mainThreadHandler, backgroundServiceHandler);
    }

    @Override
    public void onResume(Context context) throws TrackingException {
        AppLogger.debug("onResume");
        // On TrackingException, eventSender is stopped if non-null. The error is rethrown as a new
        // TrackingException carrying only the message.
        try {
            // super.onResume runs first. If it throws, the session is not restarted and the
            // listener is not registered. A repeated register of the same listener is ignored by
            // EventRegistry.
            super.onResume(context);
            sessionInfoProvider.onResume(context);
            EventRegistry.register(context, this.eventListener);
            // Resuming the sender restores the point queue that stop saved.
            this.eventSender.resume();
        } catch (TrackingException exception) {
            if (this.eventSender != null) {
                this.eventSender.stop();
            }
            throw new TrackingException(exception.getMessage());
        }
    }

    @Override
    public void sendTrackPoint(TrackPoint trackPoint) throws TrackingException {
        // If the base check throws, the point never reaches eventSender.
        super.sendTrackPoint(trackPoint);
        this.eventSender.send(trackPoint);
    }

    @Override
    protected void onEnabledChanged(boolean enabled) {
        AppLogger.debug("onEnabledChange, enabled:" + enabled);
        // Only disabling acts here; enabling leaves eventSender as it is.
        if (!enabled && this.eventSender != null) {
            this.eventSender.stop();
        }
    }

    @Override
    protected void onDebugModeChanged(boolean value) {
        // onDebugModeChanged, onLogsEnabledChanged and onTrackingAllowedChanged only copy the
        // value into eventSender; what each flag then does is up to EventSender.
        this.eventSender.setDebugMode(value);
    }

    @Override
    public void onLogsEnabledChanged(boolean value) {
        this.eventSender.setLogsEnabled(value);
    }

    @Override
    protected void onTrackingAllowedChanged(boolean value) {
        this.eventSender.setTrackingAllowed(value);
    }

    @Override
    protected void onStart() throws IllegalArgumentException {
        AppLogger.debug("onStart");
        // trackingAllowed, logsEnabled and debugMode are applied to eventSender before the startup task
        // runs and before any event is sent.
        this.eventSender.setTrackingAllowed(this.trackingAllowed);
        this.eventSender.setLogsEnabled(this.logsEnabled);
        this.eventSender.setDebugMode(this.debugMode);
        // The startup task runs synchronously on the calling thread, so it finishes before the
        // pending and START points are sent.
        new StartupTask(new ContextReader(this.context), this.deviceInfo).run();
        // A pending event type, if any, is sent before START.
        TrackPoint.TrackPointType pendingType = this.persistentStore.getPendingEvent();
        if (pendingType != null) {
            // For example, a stored pending type makes two points go out, that type first and then
            // START; with no pending type only START is sent.
            sendTrackPointOfType(pendingType);
        }
        sendTrackPointOfType(TrackPoint.TrackPointType.START);
    }

    @Override
    public void onPause() throws TrackingException {
        AppLogger.debug("onPause");
        try {
            // super.onPause runs first; if it throws, the later steps are skipped and only eventSender
            // is stopped.
            super.onPause();
            sessionInfoProvider.onPause(this.context);
            EventRegistry.unregister(this.context, this.eventListener);
            // Stopping persists the sender's queue, so points not yet confirmed survive until the
            // next resume.
            this.eventSender.stop();
        } catch (TrackingException exception) {
            if (this.eventSender != null) {
                this.eventSender.stop();
            }
            throw new TrackingException(exception.getMessage());
        }
    }
}
