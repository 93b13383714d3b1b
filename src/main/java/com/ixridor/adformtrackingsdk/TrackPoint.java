/*
 * Models one tracking event that can be stored three ways: Java serialization for the on-disk list
 * that saveInfo writes and restoreInfo reads back and deletes, Parcelable for passing between
 * Android components, and clone for a new instance. Name setters pass text through sanitizeString,
 * and getEventName uses TrackPointType to pick which name reports the event. The two static
 * methods share staticLock and the isLoaded flag, so a save and a restore never overlap;
 * restoreInfo sets the flag and saveInfo clears it. The add and clear helpers create the product
 * container on demand.
 */
package com.ixridor.adformtrackingsdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixridor.adformtrackingsdk.entities.DatabaseEntity;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.entities.ProductItem;
import com.ixridor.adformtrackingsdk.entities.Products;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixridor.adformtrackingsdk.events.CustomEvent;
import com.ixridor.adformtrackingsdk.utils.AppLogger;
import com.ixridor.adformtrackingsdk.utils.IoUtils;

public class TrackPoint extends DatabaseEntity implements Serializable, CustomEvent, Parcelable, Cloneable {
    /**
     * Held as text: the public constructor converts a long with String.valueOf, and clone parses
     * it back with Integer.parseInt.
     */
    protected String trackPointId;

    /**
     * Starts as REGULAR, so getEventName returns the section name unless setType picks another
     * type.
     */
    private TrackPointType type = TrackPointType.REGULAR;
    private String appName;
    private String sectionName;
    private Order order;
    private String parametersName;
    private Products products;
    /**
     * Zero is treated as unset by getLogTime.
     */
    private long logTime;
    private String ui;

    /**
     * Protected so a subclass can supply another clock; getLogTime falls back to it when logTime
     * is zero.
     */
    protected long now() {
        return System.currentTimeMillis();
    }

    public enum TrackPointType {
        UNDEFINED (-1),
        REGULAR (0),
        START (1),
        DOWNLOAD (2),
        UPDATE (3);

        int value;

        TrackPointType(int val) {
            value = val;
        }

        /**
         * Unknown numbers fall back to REGULAR, not UNDEFINED; for example 7 gives REGULAR, and
         * only -1 gives UNDEFINED. The Parcel constructor relies on this to turn the stored int
         * back into a constant.
         */
        public static TrackPointType fromValue(int val) {
            switch (val) {
                case -1:
                    return UNDEFINED;
                case 0:
                    return REGULAR;
                case 1:
                    return START;
                case 2:
                    return DOWNLOAD;
                case 3:
                    return UPDATE;
                default:
                    return REGULAR;
            }
        }

        public int getValue() {
            return value;
        }

        /**
         * Only START, DOWNLOAD and UPDATE have a label; REGULAR and UNDEFINED return null.
         */
        public String getLabel() {
            switch (value) {
                case 1:
                    return "Start";
                case 2:
                    return "Download";
                case 3:
                    return "Update";
                default:
                    return null;
            }
        }
    }

    private static final String PERSISTED_INFO_FILENAME = "AdformTrackingSdk.info";
    /**
     * Serializes saveInfo and restoreInfo, so one never reads the file while the other writes it.
     */
    private static final Object staticLock = new Object();

    /**
     * Becomes true after any restore attempt, including one that found no file or failed, and
     * false after any save attempt.
     */
    private static boolean isLoaded = false;

    public static boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Restores persisted events into the given list and deletes the persisted file
     * @param context   application context
     * @param events    list of events
     */
    @SuppressWarnings({"unchecked"})
    public static void restoreInfo(Context context, List<TrackPoint> events) {
        // With a null context or list nothing happens, and isLoaded keeps its value.
        if (context != null && events != null) {
            synchronized (staticLock) {
                ObjectInputStream stream = null;
                ArrayList<TrackPoint> restoredEvents = null;
                try {
                    stream = new ObjectInputStream(context.openFileInput(PERSISTED_INFO_FILENAME));
                    // The unchecked cast holds because saveInfo stores an ArrayList.
                    restoredEvents = (ArrayList<TrackPoint>) stream.readObject();
                    AppLogger.debug("Restored: " + restoredEvents.size());
                } catch (FileNotFoundException e) {
                    // Nothing was stored, so doing nothing
                } catch (Exception e) {
                    AppLogger.error("Got unexpected exception: ", e);
                } finally {
                    // The file is deleted even when reading failed, so an unreadable file is
                    // dropped instead of being retried, and saved events are restored at most
                    // once.
                    IoUtils.closeQuietly(stream);
                    context.deleteFile(PERSISTED_INFO_FILENAME);
                    isLoaded = true;
                }
                // restoredEvents stays null when the file is missing or the read failed, leaving
                // the caller's list untouched; otherwise the events are appended to what the list
                // already holds.
                if (restoredEvents != null) {
                    events.addAll(restoredEvents);
                }
            }
        }
    }

    /**
     * Removes the characters | / < > ; @ & = % ? # and backslash
     * @param value string to be sanitized
     * @return sanitized string
     */
    private String sanitizeString(String value) {
        if (value == null) {
            return null;
        }

        // The four backslashes in source become one escaped backslash inside the regex class. For
        // example "a/b?c" becomes "abc"; spaces and other punctuation stay.
        return value.replaceAll("[|/<>;@&=%?#\\\\]", "");
    }

    /**
     * Saves provided events to a file
     * @param context   application context
     * @param events    list of events
     */
    public static void saveInfo(Context context, List<TrackPoint> events) {
        if (context != null && events != null) {
            synchronized (staticLock) {
                ObjectOutputStream stream = null;
                try {
                    stream = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput(PERSISTED_INFO_FILENAME, Context.MODE_PRIVATE)));
                    // Copying into an ArrayList makes the stored object match the cast in
                    // restoreInfo, whatever List type the caller passes; the file is replaced each
                    // time.
                    stream.writeObject(new ArrayList<TrackPoint>(events));
                    AppLogger.debug("Saved trackpoints: " + events);
                } catch (Exception e) {
                    AppLogger.error("Got unexpected exception", e);
                } finally {
                    // Cleared even when the write failed.
                    isLoaded = false;
                    IoUtils.closeQuietly(stream);
                }
            }
        }
    }

    /**
     * Leaves trackPointId null; only products is set up.
     */
    TrackPoint() {
        products = new Products();
    }

    public TrackPoint(long trackPointId) {
        this.trackPointId = String.valueOf(trackPointId);
        products = new Products();
    }

    /**
     * Sets the application name; an empty value clears it
     * @param value app name
     */
    public void setAppName(String value) {
        // Empty input clears the name; other input is sanitized, which can still leave an empty
        // string, as "//" becomes "".
        if (IoUtils.isEmpty(value)) {
            appName = null;
            return;
        }

        appName = sanitizeString(value);
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Replaces the order parameters with the given ones
     * @param hashMap   hash map of parameters
     */
    @Deprecated
    public void setParameters(HashMap<String, String> hashMap) {
        // An existing Order is emptied and reused rather than replaced.
        if (order == null) {
            order = new Order();
        } else {
            order.clear();
        }
        // A null map leaves an empty order, not a null one.
        if (hashMap != null) {
            for(Map.Entry<String, String> entry : hashMap.entrySet()) {
                order.addValueByKey(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Sets the parameters name; an empty value clears it
     * @param value parameters name
     */
    public void setParametersName(String value) {
        if (IoUtils.isEmpty(value)) {
            parametersName = null;
            return;
        }

        parametersName = sanitizeString(value);
    }

    /**
     * Sets product items
     * @param products  list of products
     */
    public void setProducts(Products products) {
        this.products = products;
    }

    /**
     * Sets the section name, used as event name of regular track points; an empty value clears it
     * @param value section name
     */
    public void setSectionName(String value) {
        if (IoUtils.isEmpty(value)) {
            sectionName = null;
            return;
        }

        sectionName = sanitizeString(value);
    }

    void setTrackPointId(String value) {
        trackPointId = value;
    }

    protected void setType(TrackPointType type) {
        this.type = type;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String getEventName() {
        // START always reports "Start", REGULAR reports the section name, and DOWNLOAD, UPDATE and
        // UNDEFINED report the parameters name.
        if (getType() == TrackPointType.START) {
            return "Start";
        }
        if (getType() == TrackPointType.REGULAR) {
            return getSectionName();
        }

        return parametersName;
    }

    @Override
    public long getLogTime() {
        // When unset, each call reads the clock again, so two calls can return different times.
        if (logTime == 0) {
            return now();
        }

        return logTime;
    }

    public Order getOrder() {
        return order;
    }

    public String getParametersName() {
        return parametersName;
    }

    public Products getProducts() {
        return products;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getTrackPointId() {
        return trackPointId;
    }

    public TrackPointType getType() {
        return type;
    }

    @Override
    public String getUi() {
        return ui;
    }

    /**
     * Defines the value that has to be summed
     * @return value to sum, zero by default
     */
    public int getValueToSum() {
        // Returns zero here; subclasses can override it to supply a value.
        return 0;
    }

    public void addProductItem(ProductItem item) {
        // products can be null after setProducts(null) or after a Parcel whose flag marked it
        // absent.
        if (products == null) {
            products = new Products();
        }
        products.addProductItem(item);
    }

    public void clearProductItems() {
        if (products == null) {
            products = new Products();
        }
        products.clearProductItems();
    }

    /**
     * Adds new value to parameters
     * @param key       key
     * @param value     value
     */
    @Deprecated
    public void addParameter(String key, String value) {
        if (order == null) {
            order = new Order();
        }

        order.addValueByKey(key, value);
    }

    @Override
    public String toString() {
        return "TrackPoint{" +
                "type=" + type +
                ", trackPointId='" + trackPointId + '\'' +
                ", appName='" + appName + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", order=" + order +
                ", parametersName='" + parametersName + '\'' +
                ", products=" + products +
                ", logTime=" + logTime +
                ", ui='" + ui + '\'' +
                '}';
    }

    /* PARCELABLE CODE */

    protected TrackPoint(Parcel in) {
        super(in);
        // Each nullable field is preceded by an int flag, where 1 means a value follows. The reads
        // must run in exactly the order writeToParcel writes, after the base class has read _id.
        trackPointId = (in.readInt() == 1) ? in.readString() : null;
        appName = (in.readInt() == 1) ? in.readString() : null;
        sectionName = (in.readInt() == 1) ? in.readString() : null;
        parametersName = (in.readInt() == 1) ? in.readString() : null;
        order = (in.readInt() == 1) ? (Order) in.readParcelable(Order.class.getClassLoader()) : null;
        products = (in.readInt() == 1) ? (Products) in.readParcelable(Products.class.getClassLoader()) : null;
        // Read last, matching writeToParcel, and mapped back through fromValue.
        type = TrackPointType.fromValue(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel o, int flags) {
        // The base class writes _id first; the Parcel constructor reads it first as well.
        super.writeToParcel(o, flags);
        if (trackPointId == null) {
            o.writeInt(0);
        } else {
            o.writeInt(1);
            o.writeString(trackPointId);
        }
        if (appName == null) {
            o.writeInt(0);
        } else {
            o.writeInt(1);
            o.writeString(appName);
        }
        if (sectionName == null) {
            o.writeInt(0);
        } else {
            o.writeInt(1);
            o.writeString(sectionName);
        }
        if (parametersName == null) {
            o.writeInt(0);
        } else {
            o.writeInt(1);
            o.writeString(parametersName);
        }
        if (order == null) {
            o.writeInt(0);
        } else {
            o.writeInt(1);
            o.writeParcelable(order, flags);
        }
        if (products == null) {
            o.writeInt(0);
        } else {
            o.writeInt(1);
            o.writeParcelable(products, flags);
        }
        o.writeInt(type.getValue());
    }

    public static final Parcelable.Creator<TrackPoint> CREATOR = new Parcelable.Creator<TrackPoint>() {
        @Override
        public TrackPoint createFromParcel(Parcel o) {
            return new TrackPoint(o);
        }

        @Override
        public TrackPoint[] newArray(int size) {
            return new TrackPoint[size];
        }
    };

    @Override
    public TrackPoint clone() throws CloneNotSupportedException {
        try {
            // A null id, a non-numeric id or one outside int range makes parseInt throw
            // NumberFormatException, which is rethrown as CloneNotSupportedException.
            TrackPoint trackPoint = new TrackPoint(Integer.parseInt(trackPointId));
            // These setters sanitize again; values already sanitized pass through unchanged.
            trackPoint.setAppName(appName);
            trackPoint.setParametersName(parametersName);
            trackPoint.setSectionName(sectionName);
            trackPoint.setOrder(new Order(order));
            trackPoint.setProducts(new Products(products));
            // Round-tripping through the int value returns the same constant.
            trackPoint.setType(TrackPointType.fromValue(type.getValue()));
            return trackPoint;
        } catch (NumberFormatException e) {
            throw new CloneNotSupportedException("Error parsing track point id");
        }
    }
}
