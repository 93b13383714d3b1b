/*
 * Reads a private SharedPreferences file that nothing in this class writes. Int values come back
 * as Integer, so a missing key gives null instead of 0.
 */
package com.ixridor.adformtrackingsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Consent stored by the consent message: the values saved by the user and the values the message
 * last showed, plus the US privacy string.
 */
public class CmpPreferences {
    private static final String PREFERENCES = "AdformTrackingSdkCmp";

    private final SharedPreferences preferences;

    public CmpPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isMessageDisplayed() {
        // False until something stores the flag.
        return preferences.getBoolean("message_displayed", false);
    }

    public boolean hasSavedConsent() {
        // Decided by saved_gdpr alone; saved_gdpr_consent can still be null when this is true.
        return preferences.contains("saved_gdpr");
    }

    public Integer getSavedGdpr() {
        // The contains check keeps a stored 0 apart from no value: a stored 0 gives 0, a missing
        // value gives null.
        return preferences.contains("saved_gdpr") ? preferences.getInt("saved_gdpr", 0) : null;
    }

    public String getSavedGdprConsent() {
        return preferences.getString("saved_gdpr_consent", null);
    }

    public Integer getGdpr() {
        return preferences.contains("gdpr") ? preferences.getInt("gdpr", 0) : null;
    }

    public String getGdprConsent() {
        return preferences.getString("gdpr_consent", null);
    }

    public String getCcpa() {
        return preferences.getString("ccpa", null);
    }
}
