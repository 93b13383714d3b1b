/*
 * Static entry point of the SDK. Callers configure it through static setters, then
 * startTrackingWithIds builds one TrackingService (with its WebView, storage, EventSender and
 * handlers) and posts a start task that applies the stored settings before starting. Lifecycle
 * calls and track points are passed on by posting to the service's handler, so they run in post
 * order after that start task. Calls made before a service exists are logged and dropped, except
 * setAppName and setEnabled, whose values are kept for the start. Exceptions raised by the service
 * are logged inside the posted tasks and do not reach the app.
 */
package com.ixridor.adformtrackingsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AndroidRuntimeException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixridor.adformtrackingsdk.entities.FakeTrackPoint;
import com.ixridor.adformtrackingsdk.entities.Order;

import com.ixridor.adformtrackingsdk.core.EventSender;
import com.ixridor.adformtrackingsdk.core.Initializer;
import com.ixridor.adformtrackingsdk.core.SessionInfoProvider;
import com.ixridor.adformtrackingsdk.exceptions.TrackingException;
import com.ixridor.adformtrackingsdk.referrer.ReferrerProvider;
import com.ixridor.adformtrackingsdk.storage.PersistentStore;
import com.ixridor.adformtrackingsdk.utils.AppLogger;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.utils.SdkLogger;
import com.ixridor.adformtrackingsdk.utils.StorageAdapter;
import com.ixridor.adformtrackingsdk.utils.WebViewSetup;
import com.ixridor.adformtrackingsdk.web.TrackingWebView;

/**
 * All state is static. Settings made before start are held here and applied when the service
 * starts.
 */
public class TrackingSdk {

    /**
     * 启动前保存的应用名称和订单
     */
    private static FakeTrackPoint pendingSettings = new FakeTrackPoint();

    /**
     * 是否启用埋点统计
     */
    private static boolean enabled = true;

    /**
     * Passed to the service as trackingAllowed at start, through isTrackingAllowed().
     */
    private static boolean trackingAllowed = true;

    /**
     * Passed to the service as debugMode at start.
     */
    private static boolean debugMode = false;

    /**
     * Passed to the service as logsEnabled at start.
     */
    private static boolean logsEnabled = true;

    private static boolean h = false;

    /**
     * Passed to WebViewSetup.prepare each time a WebView is created.
     */
    private static String webViewDataDirectorySuffix = null;

    /**
     * WebView 使用的 UserAgent
     */
    private static String userAgent = null;

    /**
     * gdpr, gdprConsent and usPrivacy are read through getGdpr(), getGdprConsent() and
     * getUSPrivacy().
     */
    private static Boolean gdpr = null;

    private static String gdprConsent = null;

    private static String usPrivacy = null;

    /**
     * Package-private so that the start task reads the flag through the same accessor the rest of
     * the package uses.
     */
    static boolean isTrackingAllowed() {
        return trackingAllowed;
    }

    private static Handler createBackgroundHandler() {
        // Each call starts a new thread, which becomes the service's background handler. It is a
        // daemon so it does not hold the process open.
        HandlerThread thread = new HandlerThread("AdformTrackingSdk", 1);
        thread.setDaemon(true);
        thread.start();

        // HandlerThread.getLooper waits until the started thread has prepared its looper, so
        // start() must come first or the Handler could not be built.
        return new Handler(thread.getLooper());
    }

    /**
     * WebViewSetup.prepare runs before the TrackingWebView is constructed, so whatever it
     * configures for the data directory suffix is already in place when this WebView is created.
     */
    private static TrackingWebView createWebView(Context context) {

        WebViewSetup.prepare(context, webViewDataDirectorySuffix);

        TrackingWebView webView = new TrackingWebView(context);
        // With no user agent stored, null is passed, and WebSettings then keeps the WebView's
        // default user agent.
        webView.getSettings().setUserAgentString(getUserAgent());
        return webView;
    }

    /**
     * AdformTracker.getGdpr and the other consent getters delegate to these three methods, so both
     * classes return the same stored values.
     */
    public static Boolean getGdpr() {
        return gdpr;
    }

    public static String getGdprConsent() {
        return gdprConsent;
    }

    public static String getUSPrivacy() {
        return usPrivacy;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static boolean n() {
        return h;
    }

    /**
     * 跟踪服务实例
     */
    @Nullable
    private static TrackingService trackingService;

    /**
     * One logger is shared by the static methods and by every posted task for their error
     * messages.
     */
    private static SdkLogger logger = new SdkLogger();

    /**
     * Builds the service once and caches it in trackingService; later calls return it whatever
     * the context. Creating the WebView can throw AndroidRuntimeException, which reaches the caller.
     */
    private static TrackingService getOrCreateService(Context context) throws AndroidRuntimeException {
        // The check and the assignment below are the only place trackingService is set, so a
        // second start reuses the first service and ignores the new context.
        if (trackingService == null) {
            // This main-looper handler goes both to the EventSender and to the service as its
            // mainThreadHandler.
            Handler handler = new Handler(Looper.getMainLooper());

            // The WebView is built first. If it throws, nothing below runs and trackingService
            // stays null.
            TrackingWebView webView = createWebView(context);
            // One PersistentStore is shared by the StorageAdapter given to the EventSender and by
            // the service itself.
            PersistentStore persist = new PersistentStore(context);
            StorageAdapter storageAdapter = new StorageAdapter(persist);
            DeviceInfo deviceInfo = new DeviceInfo(context);
            // init must come before ReferrerProvider.getInstance() in the constructor call below,
            // because getInstance throws IllegalArgumentException when no instance exists. Once an
            // instance exists, init does nothing.
            ReferrerProvider.init(context);
            // The service receives two handlers: the main-looper one built above and a new
            // background thread from createBackgroundHandler.
            trackingService = new TrackingServiceImpl(context, webView, persist,
                    new EventSender(context, storageAdapter, handler, webView),
                    new DeviceInfo(context),
                    new SessionInfoProvider(context, deviceInfo),
                    ReferrerProvider.getInstance(),
                    handler,
                    createBackgroundHandler());
        }
        return trackingService;
    }

    public static void onPause() {
        // trackingService is read once for the check, but the posted task reads it again when it
        // runs; a null there is caught as NullPointerException.
        TrackingService service = trackingService;
        if (service == null) {
            logger.error("Service not started. To start, use startTracking(Context, int)");
            return;
        }

        // Runs on the service's handler. Errors are only logged and are never thrown to the
        // caller.
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    trackingService.onPause();
                } catch (TrackingException exception) {
                    logger.error(exception.getMessage());
                } catch (NullPointerException exception) {
                    logger.error("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception exception) {
                    logger.error("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    /**
     * Uses the same guard-and-post pattern as onPause. The context is captured, so the service
     * receives it when the task runs, which may be after this method has returned.
     */
    public static void onResume(final Context context) {
        TrackingService service = trackingService;
        if (service == null) {
            logger.error("Service not started. To start, use startTracking(Context, int)");
            return;
        }

        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    trackingService.onResume(context);
                } catch (TrackingException exception) {
                    logger.error(exception.getMessage());
                } catch (NullPointerException exception) {
                    logger.error("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception exception) {
                    logger.error("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    /**
     * Points sent before a service exists are dropped with the log line, not queued. The point
     * itself is handed to the task as a reference, so a change the caller makes before the task
     * runs is what the service sees.
     */
    public static void sendTrackPoint(final TrackPoint point) {
        TrackingService service = trackingService;
        if (service == null) {
            logger.error("Service not started. To start, use startTracking(Context, int)");
            return;
        }
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IllegalArgumentException from sendTrackPoint is logged with its message.
                    trackingService.sendTrackPoint(point);
                } catch (IllegalArgumentException exception) {
                    logger.error(exception.getMessage());
                } catch (TrackingException exception) {
                    logger.error(exception.getMessage());
                } catch (NullPointerException exception) {
                    logger.error("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception exception) {
                    logger.error("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    public static void setAppName(String name) {
        // The name is kept in pendingSettings even before start and is applied at start. If the
        // service already exists, it is also set at once, and any exception there is dropped.
        pendingSettings.setAppName(name);
        try {
            TrackingService service = trackingService;
            if (service != null) {
                service.setAppName(name);
            }
        } catch (Exception exception) {
        }
    }

    public static void setEnabled(boolean enabled) {
        // Same pattern as setAppName: stored in enabled for the start, and applied at once if the
        // service exists.
        TrackingSdk.enabled = enabled;
        try {
            TrackingService service = trackingService;
            if (service != null) {
                service.setEnabled(enabled);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Single-id form of startTrackingWithIds.
     */
    public static void startTracking(final Context context, final int trackingId) {
        // The single id is boxed into a one-element varargs array; for example, 42 becomes {42}.
        startTrackingWithIds(context, trackingId);
    }

    /**
     * trackingIds can be empty, for example startTrackingWithIds(context). The array is passed
     * unchanged to the service, where an IllegalArgumentException is logged by the catch in the
     * posted task. Each call posts a full start task, including calls made after the service
     * already exists.
     */
    public static void startTrackingWithIds(@NonNull final Context context, final int... trackingIds) {
        // Only a failure to build the service in getOrCreateService is caught here; errors in the
        // posted task are logged inside it.
        try {

            getOrCreateService(context).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLogger.debug("Starting Adform Tracking SDK 2.5.5");
                        // Initializer acts only on the first call in the process, so later starts
                        // skip its set-up.
                        Initializer.initialize(context);
                        // The stored settings are applied before trackingService.startTracking, so
                        // tracking starts with them in effect.
                        trackingService.setAppName(pendingSettings.getAppName());
                        // The order comes only from pendingSettings, and it is applied here, at
                        // start.
                        trackingService.setOrder(pendingSettings.getOrder());
                        trackingService.setEnabled(enabled);
                        trackingService.setDebugMode(debugMode);
                        trackingService.setLogsEnabled(logsEnabled);
                        trackingService.setTrackingAllowed(isTrackingAllowed());
                        trackingService.startTracking(context, trackingIds);
                    } catch (IllegalArgumentException exception) {
                        logger.error(exception.getMessage());
                    } catch (NullPointerException exception) {
                        logger.error("Service not started. To start, use startTracking(Context, int)");
                    } catch (Exception exception) {
                        // Only unexpected exceptions also print a stack trace. Known kinds log
                        // just a message.
                        exception.printStackTrace();
                        logger.error("Unhandled error using AdformTrackingSDK");
                    }
                }
            });
        } catch (AndroidRuntimeException exception) {
            // trackingService was not assigned, so later onPause, onResume and sendTrackPoint
            // calls log "Service not started", and a later start attempts the whole build again.
            exception.printStackTrace();
            logger.error("Failed to create webview, AdformTrackingSDK is not initialized");
        }
    }

    /**
     * The static onPause, onResume, sendTrackPoint and startTrackingWithIds run these calls on the
     * handler from getHandler(). The static setAppName and setEnabled call theirs on the caller's
     * thread.
     */
    public interface TrackingService {
        void onPause() throws TrackingException;

        /**
         * 恢复跟踪
         */
        void onResume(Context context) throws TrackingException;

        /**
         * The static methods post their work to this handler, so it has to be usable as soon as
         * the service is built.
         */
        Handler getHandler();

        /**
         * 设置APPNAME
         */
        void setAppName(String appName);

        /**
         * 发送跟踪点
         */
        void sendTrackPoint(TrackPoint trackPoint) throws TrackingException, IllegalArgumentException;

        /**
         * setDebugMode, setLogsEnabled and setTrackingAllowed are called once by the start task
         * with the values stored in TrackingSdk, before startTracking.
         */
        void setDebugMode(boolean debugMode);

        void setLogsEnabled(boolean logsEnabled);

        /**
         * 禁止、开启埋点统计
         */
        void setEnabled(boolean enabled);

        /**
         * 设置Order 点
         */
        void setOrder(Order order);

        void setTrackingAllowed(boolean trackingAllowed);

        /**
         * 使用给定的跟踪 ID 开始跟踪
         */
        void startTracking(Context context, int[] trackingIds) throws IllegalArgumentException;
    }
}
