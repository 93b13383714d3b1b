/*
 * Answers the UserInfoStrategy queries about the current user and device from system services,
 * build constants, the app's own package info, the login state and the locally stored guest. Every
 * method reads live state on each call and nothing is cached, so results follow any settings the
 * user changes between calls.
 */
package it.quanolio.shopping.util.events;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import androidx.core.app.NotificationManagerCompat;

import it.quanolio.shopping.api.model.guest.Guest;
import it.quanolio.shopping.auth.AuthFacade;
import it.quanolio.shopping.repository.IGuestRepository;
import it.quanolio.shopping.util.events.model.UserInfoStrategy;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class UserInformationStrategy implements UserInfoStrategy {

    /**
     * Context used for system services, resources and package info, held for the object's whole
     * lifetime.
     */
    private final Context context;

    public UserInformationStrategy(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLoggedIn() {
        return AuthFacade.isLoggedIn();
    }

    @Override
    public int getGuestId() {
        // The guest repository is looked up from Koin on every call; -1 is returned when no local
        // guest is stored.
        Guest localGuest = ((IGuestRepository) KoinJavaComponent.get(IGuestRepository.class)).getLocalGuest();
        int guestId = -1;
        if (localGuest != null) {
            guestId = localGuest.getId();
        }
        return guestId;
    }

    @Override
    public String getAppVersion() {
        try {
            // Version name is read from the app's own package info; if the lookup fails, the stack
            // trace is printed and null is returned.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean getLocationEnabled() {
        // A missing location service reads as disabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Location counts as enabled if either the GPS or the network provider is on.
        return isGPSEnabled || isNetworkEnabled;
    }

    @Override
    public boolean isScreenReaderEnabled() {
        boolean isScreenReaderEnabled = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            // Only enabled services that give spoken feedback count as screen readers, and they
            // are queried only when accessibility is switched on at all.
            List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            if (accessibilityServices != null && !accessibilityServices.isEmpty()) {
                isScreenReaderEnabled = true;
            }
        }
        return isScreenReaderEnabled;
    }

    @Override
    public boolean getNotificationsAllowed() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        return notificationManager.areNotificationsEnabled();
    }

    @Override
    public int getFontScale() {
        Configuration configuration = context.getResources().getConfiguration();

        // Font scale as a whole percentage, truncated toward zero: a scale of 1.0 gives 100 and
        // 1.5 gives 150.
        return (int) (configuration.fontScale * 100);
    }

    @Override
    public String getDeviceName() {
        // Manufacturer and model joined by a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
