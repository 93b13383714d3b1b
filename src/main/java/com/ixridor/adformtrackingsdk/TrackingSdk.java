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
    private static FakeTrackPoint c = new FakeTrackPoint();

    /**
     * 是否启用埋点统计
     */
    private static boolean d = true;

    /**
     * Passed to the service as trackingAllowed at start, through f().
     */
    private static boolean e = true;

    /**
     * Passed to the service as debugMode at start.
     */
    private static boolean f_2 = false;

    /**
     * Passed to the service as logsEnabled at start.
     */
    private static boolean g = true;

    private static boolean h = false;

    /**
     * Passed to WebViewSetup.prepare each time a WebView is created.
     */
    private static String i = null;

    /**
     * WebView 使用的 UserAgent
     */
    private static String j = null;

    /**
     * k, l and m are read through j(), k() and l().
     */
    private static Boolean k = null;

    private static String l = null;

    private static String m = null;

    static boolean f() {
        return e;
    }

    private static Handler h() {
        // Each call starts a new thread, which becomes the service's background handler. It is a
        // daemon so it does not hold the process open.
        HandlerThread thread = new HandlerThread("AdformTrackingSdk", 1);
        thread.setDaemon(true);
        thread.start();

        return new Handler(thread.getLooper());
    }

    private static TrackingWebView i(Context context) {

        WebViewSetup.prepare(context, i);

        TrackingWebView webView = new TrackingWebView(context);
        webView.getSettings().setUserAgentString(m());
        return webView;
    }

    public static Boolean j() {
        return k;
    }

    public static String k() {
        return l;
    }

    public static String l() {
        return m;
    }

    public static String m() {
        return j;
    }

    public static boolean n() {
        return h;
    }

    /**
     * 跟踪服务实例
     */
    @Nullable
    private static e a;

    private static SdkLogger b = new SdkLogger();

    /**
     * Builds the service once and caches it in a; later calls return it whatever the context.
     * Creating the WebView can throw AndroidRuntimeException, which reaches the caller.
     */
    private static e o(Context context) throws AndroidRuntimeException {
        if (a == null) {
            Handler handler = new Handler(Looper.getMainLooper());

            TrackingWebView webView = i(context);
            PersistentStore persist = new PersistentStore(context);
            StorageAdapter storageAdapter = new StorageAdapter(persist);
            DeviceInfo deviceInfo = new DeviceInfo(context);
            ReferrerProvider.init(context);
            a = new b_2(context, webView, persist,
                    new EventSender(context, storageAdapter, handler, webView),
                    new DeviceInfo(context),
                    new SessionInfoProvider(context, deviceInfo),
                    ReferrerProvider.getInstance(),
                    handler,
                    h());
        }
        return a;
    }

    public static void p() {
        // a is read once for the check, but the posted task reads a again when it runs; a null
        // there is caught as NullPointerException.
        e service = a;
        if (service == null) {
            b.error("Service not started. To start, use startTracking(Context, int)");
            return;
        }

        // Runs on the service's handler. Errors are only logged and are never thrown to the
        // caller.
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    a.onPause();
                } catch (TrackingException exception) {
                    b.error(exception.getMessage());
                } catch (NullPointerException exception) {
                    b.error("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception exception) {
                    b.error("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    public static void q(final Context context) {
        e service = a;
        if (service == null) {
            b.error("Service not started. To start, use startTracking(Context, int)");
            return;
        }

        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    a.e(context);
                } catch (TrackingException exception) {
                    b.error(exception.getMessage());
                } catch (NullPointerException exception) {
                    b.error("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception exception) {
                    b.error("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    public static void r(final TrackPoint point) {
        e service = a;
        if (service == null) {
            b.error("Service not started. To start, use startTracking(Context, int)");
            return;
        }
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IllegalArgumentException from f is logged with its message.
                    a.f(point);
                } catch (IllegalArgumentException exception) {
                    b.error(exception.getMessage());
                } catch (TrackingException exception) {
                    b.error(exception.getMessage());
                } catch (NullPointerException exception) {
                    b.error("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception exception) {
                    b.error("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    public static void s(String name) {
        // The name is kept in c even before start and is applied at start. If the service already
        // exists, it is also set at once, and any exception there is dropped.
        c.setAppName(name);
        try {
            e service = a;
            if (service != null) {
                service.h(name);
            }
        } catch (Exception exception) {
        }
    }

    public static void t(boolean enabled) {
        // Same pattern as s: stored in d for the start, and applied at once if the service exists.
        d = enabled;
        try {
            e service = a;
            if (service != null) {
                service.setEnabled(enabled);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Single-id form of v.
     */
    public static void u(final Context context, final int trackingId) {
        v(context, trackingId);
    }

    public static void v(@NonNull final Context context, final int... trackingIds) {
        // Only a failure to build the service in o is caught here; errors in the posted task are
        // logged inside it.
        try {

            o(context).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLogger.debug("Starting Adform Tracking SDK 2.5.5");
                        Initializer.initialize(context);
                        // The stored settings are applied before a.a, so tracking starts with them
                        // in effect.
                        a.h(c.getAppName());
                        a.b(c.getOrder());
                        a.setEnabled(d);
                        a.c(f_2);
                        a.d(g);
                        a.g(f());
                        a.a(context, trackingIds);
                    } catch (IllegalArgumentException exception) {
                        b.error(exception.getMessage());
                    } catch (NullPointerException exception) {
                        b.error("Service not started. To start, use startTracking(Context, int)");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        b.error("Unhandled error using AdformTrackingSDK");
                    }
                }
            });
        } catch (AndroidRuntimeException exception) {
            exception.printStackTrace();
            b.error("Failed to create webview, AdformTrackingSDK is not initialized");
        }
    }

    /**
     * p, q, r and v run these calls on the handler from getHandler(). s and t call h and
     * setEnabled on the caller's thread.
     */
    public interface e {
        void onPause() throws TrackingException;

        /**
         * 恢复跟踪
         */
        void e(Context context) throws TrackingException;

        Handler getHandler();

        /**
         * 设置APPNAME
         */
        void h(String appName);

        /**
         * 发送跟踪点
         */
        void f(TrackPoint trackPoint) throws TrackingException, IllegalArgumentException;

        void c(boolean debugMode);

        void d(boolean logsEnabled);

        /**
         * 禁止、开启埋点统计
         */
        void setEnabled(boolean enabled);

        /**
         * 设置Order 点
         */
        void b(Order order);

        void g(boolean trackingAllowed);

        /**
         * 使用给定的跟踪 ID 开始跟踪
         */
        void a(Context context, int[] trackingIds) throws IllegalArgumentException;
    }
}
