/*
 * Shows a bottom sheet asking the user to allow location, with caller-supplied title, message and
 * button text. One shared instance keeps all of its state in static fields: getInstance records
 * the activity weakly, and show builds a fresh sheet for that activity. Pressing the button or
 * dismissing the sheet marks the location request as shown in onboarding. The button also triggers
 * the permission request and ignores its result.
 */
package it.quanolio.shopping.util.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.quanolio.shopping.R;
import it.quanolio.shopping.factory.AppStrategiesFactory;
import it.quanolio.shopping.util.onboarding.OnboardingChecker;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LocationPermissionDialog implements Serializable {

    /**
     * Replaced on every getInstance call, so show uses the activity passed most recently.
     */
    private static WeakReference<Activity> activityWeakReference;
    private static BottomSheetDialog mBottomSheetDialog;
    /**
     * Set by the show listener and cleared by the dismiss listener, so it tracks whether the
     * latest sheet is on screen.
     */
    private static boolean mIsDisplayed = false;
    private static volatile LocationPermissionDialog sSoleInstance;

    //private constructor.
    private LocationPermissionDialog() {
        //Prevent form the reflection api.
        if (sSoleInstance != null) {
            // Blocks a second instance made through reflection once the first one exists.
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    private static void askForPermission(Activity activity) {
        AppStrategiesFactory.Companion.getInstance()
                .getPermissionsStrategy()
                .askLocationPermissionsAndIgnoreResponse(activity);
    }

    public static LocationPermissionDialog getInstance(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // Double-checked creation under the class lock; the volatile field makes the finished
        // instance visible to other threads.
        if (sSoleInstance == null) { //if there is no instance available... create new one
            synchronized (LocationPermissionDialog.class) {
                if (sSoleInstance == null) sSoleInstance = new LocationPermissionDialog();
            }
        }

        return sSoleInstance;
    }

    private static void setDialogStateListeners() {
        mBottomSheetDialog.setOnShowListener(dialog -> mIsDisplayed = true);
        // Dismissal by any means, including the button, marks the request as shown, so the button
        // path records it twice.
        mBottomSheetDialog.setOnDismissListener(dialog -> {
            mIsDisplayed = false;
            LocationPermissionDialog.setLocationOnboardingDone();
        });
    }

    private static void setLocationOnboardingDone() {
        OnboardingChecker.INSTANCE.markLocationRequestAsShown();
    }

    private static void setupDialog(Activity activity, String title, String message, String buttonText) {
        mBottomSheetDialog = new BottomSheetDialog(activity);
        mBottomSheetDialog.setOwnerActivity(activity);
        setDialogStateListeners();

        // Bottom Sheet Content
        @SuppressLint("InflateParams") View sheetView = activity.getLayoutInflater().inflate(R.layout.location_permission_content, null);
        TextView titleView = sheetView.findViewById(R.id.textBottomSheetTitle);
        titleView.setText(title);
        TextView messageView = sheetView.findViewById(R.id.textBottomSheetMessage);
        messageView.setText(message);
        mBottomSheetDialog.setContentView(sheetView);
        QuanolioButton confirmButton = sheetView.findViewById(R.id.buttonBottomSheet);
        confirmButton.setText(buttonText);
        // Order: mark the request as shown, ask the permission strategy for location access, then
        // dismiss, which also fires the dismiss listener.
        confirmButton.setOnClickListener(view -> {
            setLocationOnboardingDone();
            askForPermission(activity);
            mBottomSheetDialog.dismiss();
        });
    }

    public void show(String title, String message, String buttonText) {
        // Skipped while a sheet is on screen over a live activity, and when the activity has already
        // been collected.
        Activity owner = mBottomSheetDialog == null ? null : mBottomSheetDialog.getOwnerActivity();
        // A new sheet is built when none is showing, or when the current sheet's owner is gone,
        // finishing or destroyed, so a flag left behind by a dead activity cannot block a new
        // sheet.
        if (!mIsDisplayed || owner == null || owner.isFinishing() || owner.isDestroyed()) {
            // If the recorded activity has already been collected, nothing is shown.
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                setupDialog(activity, title, message, buttonText);
                mBottomSheetDialog.show();
            }
        }
    }

}
