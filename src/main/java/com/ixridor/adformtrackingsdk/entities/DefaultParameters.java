/*
 * Gathers app, device, advertising and privacy-consent values into one holder. The constructor
 * takes the DeviceInfo and CmpPreferences sources. populateDefaultParameters fills the fields from
 * those sources and from AdformTracker's static settings, and the getters read the result. Fields
 * keep their Java defaults until populateDefaultParameters runs with a non-null context, so it has
 * to be called before the getters return anything useful. getExtInfo and getReferrer compute their
 * values again on each call.
 */
package com.ixridor.adformtrackingsdk.entities;

import android.content.Context;
import android.text.TextUtils;

import com.ixridor.adformtrackingsdk.AdformTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import com.ixridor.adformtrackingsdk.referrer.ReferrerProvider;
import com.ixridor.adformtrackingsdk.utils.CmpPreferences;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;

public class DefaultParameters {
    protected String advertisingId;
    protected boolean advertisingIdEnabled;
    protected String sdk;
    protected String applicationPackageName;
    protected boolean applicationTrackingEnabled;
    protected String[] urlSchemes;
    protected String bundleVersion;
    protected int bundleShortVersion;
    protected String attributionId;
    protected long created;
    protected String ui;
    /**
     * Stays null when no consent source provides a value, keeping "unknown" apart from 0.
     */
    protected Integer gdpr = null;
    protected String gdprConsent = null;
    protected String ccpa = null;

    public static final String SDK_VALUE = "android";
    public static final String EXTRA_APP_EVENTS_INFO_FORMAT_VERSION = "a1";

    private final DeviceInfo deviceInfo;
    private final CmpPreferences cmpPreferences;

    public DefaultParameters(DeviceInfo deviceInfo, CmpPreferences cmpPreferences) {
        this.deviceInfo = deviceInfo;
        this.cmpPreferences = cmpPreferences;
    }

    /**
     * Populates field of _this_ object with default values obtained from other places
     * @param context               application context
     * @param advertisingId         advertising ID
     * @param attributionId         attribution ID
     */
    public void populateDefaultParameters(final Context context, final String advertisingId, final String attributionId) {
        // A null context returns before any field is touched, so earlier values remain.
        if (context == null) {
            return;
        }
        sdk = "android-2.5.5";
        applicationTrackingEnabled = true;
        // Milliseconds since the epoch at the time of population.
        created = new Date().getTime();
        ui = deviceInfo.getUi();

        this.advertisingId = advertisingId;
        this.attributionId = attributionId;
        // Enabled depends only on the id being non-null.
        advertisingIdEnabled = advertisingId != null;

        applicationPackageName = deviceInfo.getPackageName();
        bundleVersion = deviceInfo.getVersionName();
        bundleShortVersion = deviceInfo.getVersionCode();

        // Order of precedence: saved consent first, then the values held once the consent message
        // was displayed, and only otherwise the tracker's static settings.
        boolean messageDisplayed = cmpPreferences.isMessageDisplayed();
        if (cmpPreferences.hasSavedConsent()) {
            gdpr = cmpPreferences.getSavedGdpr();
            gdprConsent = cmpPreferences.getSavedGdprConsent();
        } else if (messageDisplayed) {
            gdpr = cmpPreferences.getGdpr();
            gdprConsent = cmpPreferences.getGdprConsent();
        } else {
            // A null Boolean leaves gdpr null; true gives 1 and false gives 0. The consent string
            // is copied as it is, null included.
            if (AdformTracker.getGdpr() != null) {
                gdpr = AdformTracker.getGdpr() ? 1 : 0;
            }
            gdprConsent = AdformTracker.getGdprConsent();
        }
        String savedCcpa = cmpPreferences.getCcpa();
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the US privacy string.
        if (TextUtils.isEmpty(savedCcpa)) {
            ccpa = AdformTracker.getUSPrivacy();
        } else {
            ccpa = savedCcpa;
        }
    }

    @Override
    public String toString() {
        return "DefaultParameters{" +
                "advertisingId='" + advertisingId + '\'' +
                ", advertisingIdEnabled=" + advertisingIdEnabled +
                ", sdk='" + sdk + '\'' +
                ", applicationPackageName='" + applicationPackageName + '\'' +
                ", applicationTrackingEnabled=" + applicationTrackingEnabled +
                ", urlSchemes=" + Arrays.toString(urlSchemes) +
                ", bundleVersion='" + bundleVersion + '\'' +
                ", bundleShortVersion=" + bundleShortVersion +
                ", attributionId='" + attributionId + '\'' +
                ", created=" + created +
                ", ui='" + ui + '\'' +
                ", gdpr=" + gdpr +
                ", gdprConsent='" + gdprConsent + '\'' +
                ", ccpa='" + ccpa + '\'' +
                '}';
    }

    /**
     * Builds a new list each call in a fixed order: format version, package name, version code as
     * text, then version name. For example, code 42 and name "1.0" give ["a1", package, "42",
     * "1.0"].
     */
    public ArrayList<String> getExtInfo() {
        ArrayList<String> extras = new ArrayList<>();
        extras.add(EXTRA_APP_EVENTS_INFO_FORMAT_VERSION);
        extras.add(applicationPackageName);
        extras.add(String.valueOf(bundleShortVersion));
        extras.add(bundleVersion);
        return extras;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isAdvertisingIdEnabled() {
        return advertisingIdEnabled;
    }

    public String getSdk() {
        return sdk;
    }

    public String getApplicationPackageName() {
        return applicationPackageName;
    }

    public boolean isApplicationTrackingEnabled() {
        return applicationTrackingEnabled;
    }

    public String[] getUrlSchemes() {
        return urlSchemes;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public int getBundleShortVersion() {
        return bundleShortVersion;
    }

    public String getAttributionId() {
        return attributionId;
    }

    public long getCreated() {
        return created;
    }

    public String getUi() {
        return ui;
    }

    public Integer getGdpr() {
        return gdpr;
    }

    public String getGdprConsent() {
        return gdprConsent;
    }

    public String getCcpa() {
        return ccpa;
    }

    public String getReferrer() {
        // Fetched on each call; an IllegalArgumentException is printed and turned into null.
        try {
            return ReferrerProvider.getInstance().getReferrer();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

}
