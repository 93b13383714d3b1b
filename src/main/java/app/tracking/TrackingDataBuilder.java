/*
 * Serializes one tracking hit into a protobuf byte array. buildPayload is the only public entry
 * that builds anything: it checks the track point and default parameters, optionally writes the
 * SIM state into the order, then calls the private builders for the device, Facebook, SDK, order
 * and product sections and joins them into one MobileTrackingData message. The builders read the
 * fields set through create and the chained setters, so setFbEvents and setSimInserted only take
 * effect when called before buildPayload. Source values that are null are skipped, which leaves
 * the matching protobuf fields unset.
 */
package app.tracking;

import androidx.annotation.NonNull;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.DefaultParameters;
import com.ixridor.adformtrackingsdk.entities.DeviceData;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.entities.ProductItem;
import com.ixridor.mobile.contracts.tracking.DeviceDataContract;
import com.ixridor.mobile.contracts.tracking.FacebookDataContract;
import com.ixridor.mobile.contracts.tracking.MobileTrackingDataContract;
import com.ixridor.mobile.contracts.tracking.OrderContract;
import com.ixridor.mobile.contracts.tracking.ProductContract;
import com.ixridor.mobile.contracts.tracking.SdkDataContract;

import java.util.ArrayList;
import java.util.Map;

import com.ixridor.adformtrackingsdk.exceptions.TrackingException;
import com.ixridor.adformtrackingsdk.events.CustomEvent;
import com.ixridor.adformtrackingsdk.events.EventParams;
import com.ixridor.adformtrackingsdk.utils.IoUtils;
import com.ixridor.adformtrackingsdk.utils.ProductIterable;

/**
 * Instances come only from create, and optional inputs arrive through setters that return this for
 * chaining.
 */
public class TrackingDataBuilder {

    private final DeviceData deviceData;
    private TrackPoint trackPoint;
    private DefaultParameters defaultParameters;
    /**
     * Boxed so that null means the SIM state was never supplied, and buildPayload then leaves the
     * order untouched.
     */
    private Boolean simInserted;
    /**
     * Extra events for the Facebook section. It may stay null, which buildFacebookData treats the
     * same as an empty list.
     */
    private ArrayList<FBEvent> fbEvents;

    private TrackingDataBuilder(TrackPoint trackPoint, DefaultParameters defaultParameters, DeviceData deviceData) {
        this.trackPoint = trackPoint;
        this.defaultParameters = defaultParameters;
        this.deviceData = deviceData;
    }

    /**
     * Appends one CustomEventsFile entry to the given Facebook builder, copying the name, log
     * time, UI and parameters. Callers pass an FBEvent as both the event and its parameters, or
     * pass the track point with null params so that only the name, time and UI are written.
     */
    private void addCustomEvent(FacebookDataContract.FacebookData.Builder builder, CustomEvent customEvent, EventParams params) {
        FacebookDataContract.CustomEventsFile.Builder eventsFile = FacebookDataContract.CustomEventsFile.newBuilder();
        if (isNotNull(customEvent.getEventName()))
            eventsFile.setEventName(customEvent.getEventName());
        eventsFile.setLogTime(customEvent.getLogTime());
        // A null or empty UI is replaced by the literal "no_ui", so every entry carries a UI
        // value.
        if (!IoUtils.isNullOrEmpty(customEvent.getUi()))
            eventsFile.setUi(customEvent.getUi());
        else
            eventsFile.setUi("no_ui");
        // Each pair whose key and value are both non-null becomes a string pair, and values go
        // through String.valueOf, so an Integer 5 is sent as "5". Pairs with a null key or value
        // are dropped, and the pairs follow the map's own iteration order.
        if (params != null && params.getParams() != null && params.getParams().size() > 0) {
            for (String key : params.getParams().keySet()) {
                if (key != null && params.getParams().get(key) != null) {
                    FacebookDataContract.KeyValueStringString.Builder keyValueStringString = FacebookDataContract.KeyValueStringString.newBuilder();
                    keyValueStringString.setKey(key);
                    keyValueStringString.setValue(String.valueOf(params.getParams().get(key)));

                    eventsFile.addCustomParameters(keyValueStringString);
                }
            }
        }
        builder.addCustomEventsFile(eventsFile);
    }

    @NonNull
    private DeviceDataContract.DeviceData.Builder buildDeviceData() {
        DeviceDataContract.DeviceData.Builder deviceDataBuilder = DeviceDataContract.DeviceData.newBuilder();
        if (deviceData != null) {
            if (isNotNull(this.deviceData.getDeviceType()))
                deviceDataBuilder.setDeviceType(this.deviceData.getDeviceType());

            if (isNotNull(this.deviceData.getLanguage()))
                deviceDataBuilder.setLanguage(this.deviceData.getLanguage());

            // The manufacturer is stored in the message's make field.
            if (isNotNull(this.deviceData.getManufacturer()))
                deviceDataBuilder.setMake(this.deviceData.getManufacturer());

            if (isNotNull(this.deviceData.getModel()))
                deviceDataBuilder.setModel(this.deviceData.getModel());

            if (isNotNull(this.deviceData.getOsVersion()))
                deviceDataBuilder.setOsVersion(this.deviceData.getOsVersion());

            if (isNotNull(this.deviceData.getUserAgent()))
                deviceDataBuilder.setUserAgent(this.deviceData.getUserAgent());
        }
        return deviceDataBuilder;
    }

    /**
     * Builds the Facebook section from custom event entries, the attribution id, an event category
     * derived from the track point type and the ext info strings.
     */
    @NonNull
    private FacebookDataContract.FacebookData.Builder buildFacebookData() {
        FacebookDataContract.FacebookData.Builder facebookDataBuilder = FacebookDataContract.FacebookData.newBuilder();
        // Custom event entries are written only for START and REGULAR hits. The track point's own
        // event name is added after the queued FBEvents, and only when at least one FBEvent is
        // queued and the name is non-empty.
        if (trackPoint.getType() == TrackPoint.TrackPointType.START || trackPoint.getType() == TrackPoint.TrackPointType.REGULAR) {
            if (fbEvents != null && fbEvents.size() > 0) {
                for (FBEvent event : fbEvents)
                    addCustomEvent(facebookDataBuilder, event, event);
                if (!IoUtils.isNullOrEmpty(trackPoint.getEventName())) {
                    addCustomEvent(facebookDataBuilder, trackPoint, null);
                }
            }
        }

        if (isNotNull(defaultParameters.getAttributionId()))
            facebookDataBuilder.setAttribution(defaultParameters.getAttributionId());

        // DOWNLOAD maps to MOBILE_APP_INSTALL, and START, UPDATE and REGULAR map to
        // CUSTOM_APP_EVENTS. Any other type leaves the event unset.
        String fbEvent = null;
        if (trackPoint.getType() == TrackPoint.TrackPointType.DOWNLOAD) {
            fbEvent = "MOBILE_APP_INSTALL";
        }

        if (trackPoint.getType() == TrackPoint.TrackPointType.START ||
                trackPoint.getType() == TrackPoint.TrackPointType.UPDATE ||
                trackPoint.getType() == TrackPoint.TrackPointType.REGULAR) {
            fbEvent = "CUSTOM_APP_EVENTS";
        }

        if (isNotNull(fbEvent))
            facebookDataBuilder.setEvent(fbEvent);

        // getExtInfo() must return a non-null collection, because the for-each would otherwise
        // throw a NullPointerException. Null entries inside the collection are skipped.
        for (String oneExt :  defaultParameters.getExtInfo()) {
            if (isNotNull(oneExt))
                facebookDataBuilder.addExtinfo(oneExt);
        }

        return facebookDataBuilder;
    }

    /**
     * Converts the track point's order into the protobuf order, and with no order the returned
     * builder is empty. The three variable maps are first filtered into builder lists that keep
     * only entries whose key and value are both non-null, and those lists are added in among the
     * scalar fields.
     */
    @NonNull
    private OrderContract.Order.Builder buildOrder() {
        OrderContract.Order.Builder orderBuilder = OrderContract.Order.newBuilder();
        if (trackPoint.getOrder() != null) {
            Order passedOrder = trackPoint.getOrder();

            ArrayList<OrderContract.KeyValueInt32String.Builder> keyValueLeftColumnValuesList = new ArrayList<OrderContract.KeyValueInt32String.Builder>();
            // Keys are unboxed with intValue, so an entry keyed 1 is sent as key 1. The SIM text
            // written by addSimState arrives in the message through this map.
            if (passedOrder.getCustomVariables() != null)
                for (Map.Entry<Integer, String> entry : passedOrder.getCustomVariables().entrySet()) {
                    OrderContract.KeyValueInt32String.Builder keyValueInt32String = OrderContract.KeyValueInt32String.newBuilder();

                    Integer key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        keyValueInt32String.setKey(key.intValue());
                        keyValueInt32String.setValue(value);
                        keyValueLeftColumnValuesList.add(keyValueInt32String);
                    }
                }

            ArrayList<OrderContract.KeyValueInt32Double.Builder> keyValueRightColumnValuesList = new ArrayList<OrderContract.KeyValueInt32Double.Builder>();
            // Numeric system variables keep their double values unchanged.
            if (passedOrder.getNumericSystemVariables() != null)
                for (Map.Entry<Integer, Double> entry : passedOrder.getNumericSystemVariables().entrySet()) {
                    OrderContract.KeyValueInt32Double.Builder keyValueInt32Double = OrderContract.KeyValueInt32Double.newBuilder();

                    Integer key = entry.getKey();
                    Double value = entry.getValue();
                    if (key != null && value != null) {
                        keyValueInt32Double.setKey(key.intValue());
                        keyValueInt32Double.setValue(value.doubleValue());
                        keyValueRightColumnValuesList.add(keyValueInt32Double);
                    }
                }

            ArrayList<OrderContract.KeyValueInt32String.Builder> keyValueSystemVariablesValuesList = new ArrayList<OrderContract.KeyValueInt32String.Builder>();
            if (passedOrder.getSystemVariables() != null)
                for (Map.Entry<Integer, String> entry : passedOrder.getSystemVariables().entrySet()) {
                    OrderContract.KeyValueInt32String.Builder keyValueInt32String = OrderContract.KeyValueInt32String.newBuilder();

                    Integer key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        keyValueInt32String.setKey(key.intValue());
                        keyValueInt32String.setValue(value);
                        keyValueSystemVariablesValuesList.add(keyValueInt32String);
                    }
                }

            // Each scalar field is copied only when its getter returns non-null, so absent values
            // stay unset in the message.
            if (isNotNull(passedOrder.getSale()))
                orderBuilder.setSale(passedOrder.getSale());
            if (isNotNull(passedOrder.getAddress1()))
                orderBuilder.setAddress1(passedOrder.getAddress1());
            if (isNotNull(passedOrder.getAddress2()))
                orderBuilder.setAddress2(passedOrder.getAddress2());
            if (isNotNull(passedOrder.getAgeGroup()))
                orderBuilder.setAgeGroup(passedOrder.getAgeGroup());
            if (isNotNull(passedOrder.getCountry()))
                orderBuilder.setCountry(passedOrder.getCountry());
            if (isNotNull(passedOrder.getCurrency()))
                orderBuilder.setCurrency(passedOrder.getCurrency());
            if (isNotNull(passedOrder.getBasketSize()))
                orderBuilder.setBasketSize(passedOrder.getBasketSize());
            for (OrderContract.KeyValueInt32String.Builder keyValueInt32String : (keyValueLeftColumnValuesList)) {
                if (keyValueInt32String.hasKey() && keyValueInt32String.hasValue())
                    orderBuilder.addCustomVariables(keyValueInt32String);
            }
                if (isNotNull(passedOrder.getEmail()))
                    orderBuilder.setEmail(passedOrder.getEmail());
                if (isNotNull(passedOrder.getFirstName()))
                    orderBuilder.setFirstName(passedOrder.getFirstName());
                if (isNotNull(passedOrder.getGender()))
                    orderBuilder.setGender(passedOrder.getGender());
                if (isNotNull(passedOrder.getLastName()))
                    orderBuilder.setLastName(passedOrder.getLastName());
                for (OrderContract.KeyValueInt32Double.Builder keyValueInt32Double : (keyValueRightColumnValuesList)) {
                    if (keyValueInt32Double.hasKey() && keyValueInt32Double.hasValue())
                        orderBuilder.addNumericSystemVariables(keyValueInt32Double);
                }
                    if (isNotNull(passedOrder.getOrderId()))
                        orderBuilder.setOrderId(passedOrder.getOrderId());
                    if (isNotNull(passedOrder.getOrderStatus()))
                        orderBuilder.setOrderStatus(passedOrder.getOrderStatus());
                    if (isNotNull(passedOrder.getPhone()))
                        orderBuilder.setPhone(passedOrder.getPhone());
                    for (OrderContract.KeyValueInt32String.Builder keyValueInt32String : (keyValueSystemVariablesValuesList)) {
                        if (keyValueInt32String.hasKey() && keyValueInt32String.hasValue())
                            orderBuilder.addSystemVariables(keyValueInt32String);
                    }
                        if (isNotNull(passedOrder.getZip()))
                            orderBuilder.setZip(passedOrder.getZip());
                    }
        return orderBuilder;
        }

    /**
     * Turns each non-null product item into a built Product message in list order. Null items are
     * skipped, so the result can be shorter than the input list. getProducts() and its item list
     * must be non-null, or the loop throws.
     */
    @NonNull
    private ArrayList<ProductContract.Product> buildProducts() {
        ArrayList<ProductContract.Product> products = new ArrayList<ProductContract.Product>();
        for (int i = 0; i < trackPoint.getProducts().getItms().size(); i++) {
            ProductContract.Product.Builder productBuilder = ProductContract.Product.newBuilder();
            ProductItem item = trackPoint.getProducts().getItms().get(i);

            if (item != null) {
                if (isNotNull(item.getProductSales()))
                    productBuilder.setSale(item.getProductSales());
                if (isNotNull(item.getCategoryName()))
                    productBuilder.setCategoryName(item.getCategoryName());
                if (isNotNull(item.getCategoryId()))
                    productBuilder.setCategoryId(item.getCategoryId());
                if (isNotNull(item.getProductId()))
                    productBuilder.setId(item.getProductId());
                if (isNotNull(item.getProductCount()))
                    productBuilder.setProductCount(item.getProductCount());
                if (isNotNull(item.getProductName()))
                    productBuilder.setProductName(item.getProductName());
                // byteValue narrows the step, so values outside -128..127 wrap; for example, 300
                // becomes 44.
                if (isNotNull(item.getStep()))
                    productBuilder.setStep(item.getStep().byteValue());
                if (isNotNull(item.getWeight()))
                    productBuilder.setWeight(item.getWeight());

                products.add(productBuilder.build());
            }
        }
        return products;
    }

    /**
     * Copies SDK and privacy settings from the default parameters, and a null instance yields an
     * empty builder.
     */
    @NonNull
    private SdkDataContract.SdkData.Builder buildSdkData() {
        SdkDataContract.SdkData.Builder sdkDataBuilder = SdkDataContract.SdkData.newBuilder();
        if (defaultParameters == null) return sdkDataBuilder;

        if (isNotNull(defaultParameters.getAdvertisingId()))
            sdkDataBuilder.setAdvertisingId(defaultParameters.getAdvertisingId());

        // This field is written on every call, as the text "true" or "false".
        sdkDataBuilder.setAdvertiserTrackingEnabled(String.valueOf(defaultParameters.isAdvertisingIdEnabled()));

        if (isNotNull(defaultParameters.getApplicationPackageName()))
            sdkDataBuilder.setApplicationPackageName(defaultParameters.getApplicationPackageName());

        if (isNotNull(defaultParameters.getBundleVersion()))
            sdkDataBuilder.setBundleVersion(defaultParameters.getBundleVersion());

        // The short version is converted to its string form with String.valueOf, whatever its
        // type.
        if (isNotNull(defaultParameters.getBundleShortVersion()))
            sdkDataBuilder.setBundleShortVersion(String.valueOf(defaultParameters.getBundleShortVersion()));

        if (isNotNull(defaultParameters.getSdk()))
            sdkDataBuilder.setSdk(defaultParameters.getSdk());

        if (isNotNull(defaultParameters.getGdpr()))
            sdkDataBuilder.setGdpr(defaultParameters.getGdpr());

        if (isNotNull(defaultParameters.getGdprConsent()))
            sdkDataBuilder.setGdprConsent(defaultParameters.getGdprConsent());

        // The CCPA value is stored through setUsPrivacy.
        if (isNotNull(defaultParameters.getCcpa()))
            sdkDataBuilder.setUsPrivacy(defaultParameters.getCcpa());

        // referrer
        String referrer = defaultParameters.getReferrer();
        // The referrer becomes the tpId field, and only when it is neither null nor empty.
        if (!IoUtils.isNullOrEmpty(referrer))
            sdkDataBuilder.setTpId(referrer);

        return sdkDataBuilder;
    }

    /**
     * Null arguments are accepted here. buildPayload checks the track point and default parameters
     * later, but a null deviceData is allowed.
     */
    public static TrackingDataBuilder create(TrackPoint trackPoint, DefaultParameters defaultParameters, DeviceData deviceData) {
        return new TrackingDataBuilder(trackPoint, defaultParameters, deviceData);
    }

    /**
     * Records SIM presence as the text "Sim inserted" or "Sim not inserted" under custom variable
     * key 1 of the track point's order, and creates an order when none exists. It changes the
     * caller's TrackPoint, so the value stays on it after the payload is built.
     */
    void addSimState(TrackPoint trackPoint, boolean simInserted) {
        final String simInsertedText = simInserted ? "Sim inserted" : "Sim not inserted";
        Order order = trackPoint.getOrder() != null ? trackPoint.getOrder() : new Order();
        order.addCustomValue(1, simInsertedText);
        trackPoint.setOrder(order);
    }

    /**
     * Checks the inputs, applies the SIM state, builds every section and returns the serialized
     * message. It throws TrackingException when the track point or the default parameters are
     * null.
     */
    public byte[] buildPayload() throws TrackingException {
        if (trackPoint == null) {
            throw new TrackingException("TrackPoint is missing.");
        }
        if (defaultParameters == null) {
            throw new TrackingException("DefaultParameters are missing.");
        }

        // This must run before buildOrder; otherwise the SIM custom variable would not be part of
        // the serialized order.
        if (simInserted != null) {
            addSimState(trackPoint, simInserted);
        }

        DeviceDataContract.DeviceData.Builder deviceDataBuilder = buildDeviceData();

        FacebookDataContract.FacebookData.Builder facebookDataBuilder = buildFacebookData();

        SdkDataContract.SdkData.Builder sdkDataBuilder = buildSdkData();

        OrderContract.Order.Builder orderBuilder = buildOrder();

        ArrayList<ProductContract.Product> products = buildProducts();

        MobileTrackingDataContract.MobileTrackingData.Builder mobileTrackingDataBuilder = MobileTrackingDataContract.MobileTrackingData.newBuilder();

        // The top-level event uses different names from the Facebook section: UPDATE is
        // MOBILE_APP_UPDATE here but CUSTOM_APP_EVENTS there, and REGULAR is the singular
        // CUSTOM_APP_EVENT. Other types send no top-level event.
        String event = null;
        if (trackPoint.getType() == TrackPoint.TrackPointType.DOWNLOAD) {
            event = "MOBILE_APP_INSTALL";
        }
        if (trackPoint.getType() == TrackPoint.TrackPointType.UPDATE) {
            event = "MOBILE_APP_UPDATE";
        }
        if (trackPoint.getType() == TrackPoint.TrackPointType.START) {
            event = "MOBILE_APP_START";
        }
        if (trackPoint.getType() == TrackPoint.TrackPointType.REGULAR) {
            event = "CUSTOM_APP_EVENT";
        }
        if (isNotNull(event))
            mobileTrackingDataBuilder.setEvent(event);
        // The device, SDK data, order and Facebook sections are set even when their builders are
        // empty, so each appears as a sub-message. The products are wrapped in ProductIterable
        // before addAllProducts.
        mobileTrackingDataBuilder.setDevice(deviceDataBuilder.build());
        mobileTrackingDataBuilder.setData(sdkDataBuilder.build());
        mobileTrackingDataBuilder.setOrder(orderBuilder.build());
        mobileTrackingDataBuilder.setFacebookData(facebookDataBuilder.build());
        mobileTrackingDataBuilder.addAllProducts(new ProductIterable<>(products));

        return mobileTrackingDataBuilder.build().toByteArray();
    }

    /**
     * Each optional field copy in this class runs through this check before it reaches a protobuf
     * setter.
     */
    public boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Stores the list reference as given, and returning this lets the call chain onto create.
     */
    public TrackingDataBuilder setFbEvents(ArrayList<FBEvent> fbEvents) {
        this.fbEvents = fbEvents;
        return this;
    }

    /**
     * Once this is called, buildPayload writes the SIM state into the order; without a call the
     * order is left as it is.
     */
    public TrackingDataBuilder setSimInserted(boolean simInserted) {
        this.simInserted = simInserted;
        return this;
    }
}
