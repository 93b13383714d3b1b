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

    private Event.Listener eventListener = new Event.Listener() {
        @Override
        public void onEvent(String name, Double value, HashMap<String, Object> params) {
            // Events are forwarded only while d is non-null.
            if (TrackingServiceImpl.this.d != null) {
                TrackingServiceImpl.this.d.onEvent(name, value, params);
            }
        }
    };

    public TrackingServiceImpl(@NonNull Context context, @NonNull TrackingWebView webView, @NonNull PersistentStore persist, @NonNull EventSender eventSender, @NonNull DeviceInfo deviceInfo, @NonNull SessionInfoProvider sessionInfoProvider, ReferrerProvider referrerProvider, @NonNull Handler mainThreadHandler, @NonNull Handler backgroundServiceHandler) {
        super(context, webView, persist, eventSender, deviceInfo, sessionInfoProvider, referrerProvider, mainThreadHandler, backgroundServiceHandler);
    }

    @Override
    public void onResume(Context context) throws TrackingException {
        AppLogger.debug("onResume");
        // On TrackingException, c is stopped if non-null. The error is rethrown as a new
        // TrackingException carrying only the message.
        try {
            super.onResume(context);
            d.onResume(context);
            EventRegistry.register(context, this.eventListener);
            this.c.resume();
        } catch (TrackingException exception) {
            if (this.c != null) {
                this.c.stop();
            }
            throw new TrackingException(exception.getMessage());
        }
    }

    @Override
    public void sendTrackPoint(TrackPoint trackPoint) throws TrackingException {
        super.sendTrackPoint(trackPoint);
        this.c.send(trackPoint);
    }

    @Override
    protected void i(boolean enabled) {
        AppLogger.debug("onEnabledChange, enabled:" + enabled);
        // Only disabling acts here; enabling leaves c as it is.
        if (!enabled && this.c != null) {
            this.c.stop();
        }
    }

    @Override
    protected void j(boolean value) {
        this.c.setDebugMode(value);
    }

    @Override
    public void k(boolean value) {
        this.c.setLogsEnabled(value);
    }

    @Override
    protected void l(boolean value) {
        this.c.setTrackingAllowed(value);
    }

    @Override
    protected void m() throws IllegalArgumentException {
        AppLogger.debug("onStart");
        // k, m_3 and l are applied to c before the startup task runs and before any event is sent.
        this.c.setTrackingAllowed(this.k);
        this.c.setLogsEnabled(this.m_3);
        this.c.setDebugMode(this.l);
        new StartupTask(new ContextReader(this.g), this.a).run();
        // A pending event type, if any, is sent before START.
        TrackPoint.TrackPointType pendingType = this.b.getPendingEvent();
        if (pendingType != null) {
            n(pendingType);
        }
        n(TrackPoint.TrackPointType.START);
    }

    @Override
    public void onPause() throws TrackingException {
        AppLogger.debug("onPause");
        try {
            // super.onPause runs first; if it throws, the later steps are skipped and only c is
            // stopped.
            super.onPause();
            d.onPause(this.g);
            EventRegistry.unregister(this.g, this.eventListener);
            this.c.stop();
        } catch (TrackingException exception) {
            if (this.c != null) {
                this.c.stop();
            }
            throw new TrackingException(exception.getMessage());
        }
    }
}
