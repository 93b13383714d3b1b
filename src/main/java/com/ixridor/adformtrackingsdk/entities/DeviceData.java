/*
 * Plain holder of device details. Gson maps each field to the short JSON key named in its
 * @SerializedName, so the Java field names can change without changing the JSON. There are only
 * getters and setters, with no checks on the values.
 */
package com.ixridor.adformtrackingsdk.entities;

import com.google.gson.annotations.SerializedName;

public class DeviceData {
    /**
     * The key string, not the field name, sets the JSON name, so editing it changes the format
     * other code reads.
     */
    @SerializedName("devicetype")
    private int deviceType;
    @SerializedName("make")
    private String manufacturer;
    @SerializedName("model")
    private String model;
    @SerializedName("osv")
    private String osVersion;
    /**
     * Set to 0 explicitly. deviceType also starts at 0 by Java default, and the string fields
     * start as null until set.
     */
    @SerializedName("connectiontype")
    private int connectionType = 0;
    @SerializedName("ua")
    private String userAgent;
    @SerializedName("language")
    private String language;

    public int getConnectionType() {
        return connectionType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
