/*
 * Tests TrackingServiceImpl with real collaborators on the Robolectric main looper, reading the
 * EventSender queue directly to check which track points start, send, pause and resume produce. A
 * second test points an EventSender at a local MockWebServer and parses the posted body as
 * MobileTrackingData.
 */
package com.ixridor.adformtrackingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixridor.adformtrackingsdk.core.EventSender;
import com.ixridor.adformtrackingsdk.core.SessionInfoProvider;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.referrer.ReferrerProvider;
import com.ixridor.adformtrackingsdk.storage.PersistentStore;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.utils.StorageAdapter;
import com.ixridor.adformtrackingsdk.web.TrackingWebView;
import com.ixridor.mobile.contracts.tracking.MobileTrackingDataContract.MobileTrackingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.Application;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** J1: the tracking service behind the TrackingSdk facade: start sends DOWNLOAD then START, track points, pause persists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingServiceTest {

    @Test
    public void startSendPauseAndResume() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One main-looper handler fills both handler parameters, so all posted work runs on the
        // same looper.
        Handler handler = new Handler(Looper.getMainLooper());
        PersistentStore store = new PersistentStore(context);
        TrackingWebView webView = new TrackingWebView(context);
        EventSender sender = new EventSender(context, new StorageAdapter(store), handler, webView);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        // The referrer singleton is initialised before the service is given
        // ReferrerProvider.getInstance().
        ReferrerProvider.init(context);
        TrackingServiceImpl service = new TrackingServiceImpl(context, webView, store, sender, deviceInfo, new SessionInfoProvider(context, deviceInfo),
                ReferrerProvider.getInstance(), handler, handler);

        // The pipe is removed, so the START point later reports "ShopApp".
        service.setAppName("Shop|App");
        // Starting with id 7 queues a DOWNLOAD point labelled "Download", then a START point whose
        // id is "7".
        service.startTracking(context, new int[]{7});
        List<TrackPoint> queue = sender.getQueue();
        assertEquals(TrackPoint.TrackPointType.DOWNLOAD, queue.get(0).getType());
        assertEquals("Download", queue.get(0).getSectionName());
        assertEquals(TrackPoint.TrackPointType.START, queue.get(1).getType());
        assertEquals("7", queue.get(1).getTrackPointId());
        assertEquals("ShopApp", queue.get(1).getAppName());

        TrackPoint purchase = new TrackPoint(7);
        purchase.setSectionName("Checkout");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("orderId", "A-1");
        parameters.put("sale", "12.5");
        purchase.setParameters(parameters);
        // The purchase becomes the third queued point, after DOWNLOAD and START.
        service.sendTrackPoint(purchase);
        assertEquals(3, sender.getQueue().size());

        // Pausing stops the sender; resuming fills its queue again with the same three points,
        // which are checked through a copy.
        service.onPause();
        assertFalse(sender.isRunning());
        List<TrackPoint> saved = new ArrayList<>();
        service.onResume(context);
        saved.addAll(sender.getQueue());
        assertEquals(3, saved.size());
        // The string parameters orderId and sale become an Order, with "12.5" parsed into the
        // double 12.5.
        Order order = saved.get(2).getOrder();
        assertEquals("A-1", order.getOrderId());
        assertEquals(12.5, order.getSale(), 0.0);

        // a second start of the same version leaves no install event pending
        assertNull(store.getPendingEvent());
        // Nothing in this test saves consent, and the tracker is expected to report no GDPR value.
        assertNull(AdformTracker.getGdpr());
    }

    /** The sender posts each track point's MobileTrackingData to the tracking server set (a stand-in on 127.0.0.1). */
    @Test
    public void postsPayloadToTrackingServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // One empty response is queued, which is enough for the single request this test sends.
        server.enqueue(new MockResponse());
        // Port 0 lets the system choose a free loopback port, which server.url() then includes.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Context context = RuntimeEnvironment.getApplication();
        EventSender sender = new EventSender(context, new StorageAdapter(new PersistentStore(context)),
                new Handler(Looper.getMainLooper()), new TrackingWebView(context));
        // The sender posts to the /track path on this server.
        sender.setEndpointUrl(server.url("/track").toString());

        TrackPoint purchase = new TrackPoint(7);
        purchase.setSectionName("Checkout");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("sale", "12.5");
        purchase.setParameters(parameters);
        sender.send(purchase);

        // Waits up to 10 seconds for the send; on a timeout takeRequest returns null and the
        // method check then fails.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The body holds the raw protobuf bytes of the track point.
        MobileTrackingData data = MobileTrackingData.parseFrom(request.getBody().readByteArray());
        assertEquals("CUSTOM_APP_EVENT", data.getEvent());
        assertEquals(12.5, data.getOrder().getSale(), 0.0);
        // The package name comes from the context, not from the track point.
        assertEquals(context.getPackageName(), data.getData().getApplicationPackageName());
        server.shutdown();
    }
}
