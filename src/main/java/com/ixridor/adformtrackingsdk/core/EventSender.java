/*
 * Keeps an in-memory queue of track points, guarded by the instance lock. send appends a point
 * and, if a server is set, post uploads it asynchronously; the OkHttp callback removes the point
 * when the upload succeeds. stop and resume move the queue to and from storage. The setters only
 * store flags, and send reads trackingAllowed and logsEnabled.
 */
package com.ixridor.adformtrackingsdk.core;

import android.content.Context;
import android.os.Handler;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.DefaultParameters;
import com.ixridor.adformtrackingsdk.entities.DeviceData;
import com.ixridor.adformtrackingsdk.exceptions.TrackingException;
import com.ixridor.adformtrackingsdk.utils.AppLogger;
import com.ixridor.adformtrackingsdk.utils.CmpPreferences;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.utils.StorageAdapter;
import com.ixridor.adformtrackingsdk.web.TrackingWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.tracking.TrackingDataBuilder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Queues track points for delivery. When a tracking server is set (setEndpointUrl), each point is
 * also built into a MobileTrackingData payload (TrackingDataBuilder) and posted there; a point
 * the server accepted leaves the queue. Without a server points stay queued; stop persists the
 * queue (TrackPoint.saveInfo) and resume restores it. Nothing is queued while tracking is not allowed.
 */
public class EventSender {
    private final Context context;
    private final StorageAdapter storageAdapter;
    private final Handler handler;
    private final TrackingWebView webView;
    /**
     * Every access to the queue holds the lock on this instance, including the OkHttp callback.
     */
    private final List<TrackPoint> queue = new ArrayList<>();
    /**
     * running pairs resume with stop, so repeated calls of either one do nothing.
     */
    private boolean running;
    private boolean debugMode;
    private boolean logsEnabled;
    /**
     * Starts true, so points are accepted until setTrackingAllowed(false).
     */
    private boolean trackingAllowed = true;
    /** The tracking server (a setting); null keeps points queued only. */
    private String endpointUrl;
    /**
     * The client is created on the first post and reused for all later ones.
     */
    private OkHttpClient client;

    public EventSender(Context context, StorageAdapter storageAdapter, Handler handler, TrackingWebView webView) {
        this.context = context;
        this.storageAdapter = storageAdapter;
        this.handler = handler;
        this.webView = webView;
    }

    public synchronized void resume() {
        if (!running) {
            // Saved points are added into the live queue. Points sent before this first resume
            // stay in it ahead of them.
            TrackPoint.restoreInfo(context, queue);
            running = true;
        }
    }

    public synchronized void stop() {
        if (running) {
            // A copy is saved, so the clear on the next line cannot empty the list that saveInfo
            // received.
            TrackPoint.saveInfo(context, new ArrayList<>(queue));
            queue.clear();
            running = false;
        }
    }

    /**
     * Points are queued whether or not the sender is running. Only trackingAllowed stops them.
     */
    public synchronized void send(TrackPoint trackPoint) {
        if (!trackingAllowed) {
            return;
        }
        if (logsEnabled) {
            AppLogger.debug("Queued track point: " + trackPoint);
        }
        queue.add(trackPoint);
        if (endpointUrl != null) {
            post(trackPoint);
        }
    }

    /**
     * This runs under the lock taken by send, but enqueue returns at once, so the lock is not held
     * during the network call.
     */
    private void post(final TrackPoint trackPoint) {
        DefaultParameters defaults = new DefaultParameters(new DeviceInfo(context), new CmpPreferences(context));
        defaults.populateDefaultParameters(context, null, null);
        byte[] payload;
        try {
            payload = TrackingDataBuilder.create(trackPoint, defaults, new DeviceData()).buildPayload();
        } catch (TrackingException e) {
            AppLogger.error("Track point not sent", e);
            return;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder().url(endpointUrl)
                .post(RequestBody.create(payload, MediaType.get("application/x-protobuf"))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.error("Track point not sent", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful means an HTTP code from 200 to 299. Failures and other codes leave
                // the point queued, to be saved by the next stop.
                if (response.isSuccessful()) {
                    synchronized (EventSender.this) {
                        queue.remove(trackPoint);
                    }
                }
                // Closing the response releases its connection back to the client.
                response.close();
            }
        });
    }

    /**
     * Only later sends are posted. Points already in the queue are not uploaded when the URL is
     * set.
     */
    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    /**
     * Returns a snapshot, so callers cannot change the queue through it.
     */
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
