/*
 * Tests TrackingDataBuilder, which combines a TrackPoint, DefaultParameters and DeviceData and
 * serializes them into MobileTrackingData bytes; each test parses the bytes back to check fields.
 * DefaultParameters are built on the Robolectric application, whose "AdformTrackingSdkCmp" shared
 * preferences hold the consent values, and the tests write those preferences before building the
 * parameters. The tests also cover the exceptions for a missing track point or missing defaults,
 * the event chosen for each track point type, and how Order routes variable keys.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.DefaultParameters;
import com.ixridor.adformtrackingsdk.entities.DeviceData;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.entities.FakeTrackPoint;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.entities.ProductItem;
import com.ixridor.adformtrackingsdk.exceptions.TrackingException;
import com.ixridor.adformtrackingsdk.referrer.ReferrerProvider;
import com.ixridor.adformtrackingsdk.utils.CmpPreferences;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.mobile.contracts.tracking.MobileTrackingDataContract.MobileTrackingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import android.app.Application;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** J2: track point + default parameters + device data -> MobileTrackingData protobuf bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingDataBuilderTest {

    @Test
    public void buildsPayload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the saved GDPR flag 1, the consent string and the CCPA
        // string are in place when the defaults read them, and the payload must echo each one.
        context.getSharedPreferences("AdformTrackingSdkCmp", Context.MODE_PRIVATE).edit()
                .putInt("saved_gdpr", 1).putString("saved_gdpr_consent", "CONSENT").putString("ccpa", "1YNN").commit();
        ReferrerProvider.init(context);
        DefaultParameters defaults = new DefaultParameters(new DeviceInfo(context), new CmpPreferences(context));
        // The advertising id given here comes back in the data block of the payload.
        defaults.populateDefaultParameters(context, "ad-id", "attribution");

        // Built with an id and no explicit type, it yields CUSTOM_APP_EVENT, which is the event
        // the REGULAR type gives in the next test.
        TrackPoint trackPoint = new TrackPoint(5);
        trackPoint.setSectionName("Basket");
        ProductItem item = new ProductItem();
        item.setProductId("sku-1");
        item.setProductSales(9.5);
        item.setStep(2);
        trackPoint.addProductItem(item);
        DeviceData device = new DeviceData();
        device.setModel("Pixel");
        HashMap<String, Object> params = new HashMap<>();
        // This value is an Integer, and the payload carries it as the string "42".
        params.put("size", 42);
        ArrayList<FBEvent> events = new ArrayList<>();
        // The fourth argument is null, and the payload is expected to carry "no_ui" in this
        // event's UI field.
        events.add(new FBEvent("add_to_cart", 1.0, 1000L, null, params));

        // The setters chain on the builder and buildPayload produces the bytes; the SIM flag is
        // set here but never checked.
        byte[] payload = TrackingDataBuilder.create(trackPoint, defaults, device).setFbEvents(events).setSimInserted(true).buildPayload();
        MobileTrackingData data = MobileTrackingData.parseFrom(payload);
        assertEquals("CUSTOM_APP_EVENT", data.getEvent());
        assertEquals("ad-id", data.getData().getAdvertisingId());
        assertEquals(1, data.getData().getGdpr());
        assertEquals("CONSENT", data.getData().getGdprConsent());
        assertEquals("1YNN", data.getData().getUsPrivacy());
        assertEquals("Pixel", data.getDevice().getModel());
        assertEquals("sku-1", data.getProducts(0).getId());
        // A delta of 0.0 requires the double to come through serialization exactly.
        assertEquals(9.5, data.getProducts(0).getSale(), 0.0);
        assertEquals("add_to_cart", data.getFacebookData().getCustomEventsFile(0).getEventName());
        assertEquals("no_ui", data.getFacebookData().getCustomEventsFile(0).getUi());
        assertEquals("42", data.getFacebookData().getCustomEventsFile(0).getCustomParameters(0).getValue());

        try {
            // A null track point must fail at buildPayload with this exact message; reaching
            // fail() means nothing was thrown.
            TrackingDataBuilder.create(null, defaults, device).buildPayload();
            fail();
        } catch (TrackingException expected) {
            assertEquals("TrackPoint is missing.", expected.getMessage());
        }
    }

    /** The top-level event follows the track point's type; UNDEFINED leaves it unset. */
    @Test
    public void eventTypePerTrackPointType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DefaultParameters defaults = new DefaultParameters(new DeviceInfo(context), new CmpPreferences(context));
        // Payloads must still build when both the advertising id and the attribution are null.
        defaults.populateDefaultParameters(context, null, null);
        // Each pair maps a TrackPointType name to the top-level event string expected in the
        // payload.
        String[][] expected = {{"DOWNLOAD", "MOBILE_APP_INSTALL"}, {"UPDATE", "MOBILE_APP_UPDATE"},
                {"START", "MOBILE_APP_START"}, {"REGULAR", "CUSTOM_APP_EVENT"}};
        for (String[] pair : expected) {
            // Each pair gets a new track point, so no type carries over between iterations.
            FakeTrackPoint trackPoint = new FakeTrackPoint();
            trackPoint.setType(TrackPoint.TrackPointType.valueOf(pair[0]));
            byte[] payload = TrackingDataBuilder.create(trackPoint, defaults, new DeviceData()).buildPayload();
            assertEquals(pair[1], MobileTrackingData.parseFrom(payload).getEvent());
        }
        // A FakeTrackPoint with no type set must produce a payload that has no event field at all,
        // rather than an empty one.
        byte[] undefined = TrackingDataBuilder.create(new FakeTrackPoint(), defaults, new DeviceData()).buildPayload();
        assertFalse(MobileTrackingData.parseFrom(undefined).hasEvent());

        try {
            // Missing defaults get their own message even though the track point is valid.
            TrackingDataBuilder.create(new TrackPoint(1), null, new DeviceData()).buildPayload();
            fail();
        } catch (TrackingException expectedException) {
            assertEquals("DefaultParameters are missing.", expectedException.getMessage());
        }
    }

    /** GDPR from the consent message's values when none is saved; nothing set anywhere leaves GDPR and CCPA unset. */
    @Test
    public void gdprAndCcpaSources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DefaultParameters none = new DefaultParameters(new DeviceInfo(context), new CmpPreferences(context));
        // These values are checked on the parameters themselves, before any payload is built.
        none.populateDefaultParameters(context, null, null);
        assertNull(none.getGdpr());
        assertNull(none.getCcpa());

        // These keys have no saved_ prefix, unlike the ones in the first test; with
        // message_displayed true, the payload is expected to carry GDPR 0 and consent "SHOWN".
        context.getSharedPreferences("AdformTrackingSdkCmp", Context.MODE_PRIVATE).edit()
                .putBoolean("message_displayed", true).putInt("gdpr", 0).putString("gdpr_consent", "SHOWN").commit();
        DefaultParameters shown = new DefaultParameters(new DeviceInfo(context), new CmpPreferences(context));
        shown.populateDefaultParameters(context, null, null);
        MobileTrackingData data = MobileTrackingData.parseFrom(
                TrackingDataBuilder.create(new TrackPoint(1), shown, new DeviceData()).buildPayload());
        assertEquals(0, data.getData().getGdpr());
        assertEquals("SHOWN", data.getData().getGdprConsent());
        // No ccpa key was written, so the US privacy field must be absent.
        assertFalse(data.getData().hasUsPrivacy());
    }

    /** Order keys: varN -> custom N, svN -> system N, svnN -> numeric system N, anything else appended to custom. */
    @Test
    public void orderVariableKeys() {
        // Routing by prefix puts "a" in custom slot 3, "b" in system slot 7 and 1.5 parsed from
        // "1.5" in numeric slot 2, while colour matches no prefix and lands in custom slot 1.
        Order order = new Order();
        order.addValueByKey("var3", "a");
        order.addValueByKey("sv7", "b");
        order.addValueByKey("svn2", "1.5");
        order.addValueByKey("colour", "c");
        assertEquals("a", order.getCustomVariables().get(3));
        assertEquals("c", order.getCustomVariables().get(1));
        assertEquals("b", order.getSystemVariables().get(7));
        assertEquals(1.5, order.getNumericSystemVariables().get(2), 0.0);
    }
}
