/*
 * Queries for user and device details, such as login, guest id, app version and accessibility
 * settings.
 */
package it.quanolio.shopping.util.events.model;

public interface UserInfoStrategy {

    boolean isLoggedIn();

    int getGuestId();

    String getAppVersion();

    boolean getLocationEnabled();

    boolean isScreenReaderEnabled();

    boolean getNotificationsAllowed();

    int getFontScale();

    String getDeviceName();

    String getOsVersion();

}
