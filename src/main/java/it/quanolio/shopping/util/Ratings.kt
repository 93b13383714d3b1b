/*
 * Decides when to ask for a store rating and shows the dialog. registerFirstLaunch must run at
 * startup for the delay to start: without a stored first launch, shouldShowDialog compares now
 * with now and answers false. The dialog is offered only while the shown flag is unset, and
 * showing it sets that flag for good.
 */
package it.quanolio.shopping.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Guest
import java.util.concurrent.TimeUnit

/**
 * Asks for a store rating once, some days after the first launch.
 */
class Ratings {

    fun registerFirstLaunch() {
        // Only the first call stores a time, so the delay counts from the earliest launch.
        if (!SharedPrefs.contains(SharedPrefs.Key.RATING_FIRST_LAUNCH)) {
            SharedPrefs.put(SharedPrefs.Key.RATING_FIRST_LAUNCH, System.currentTimeMillis())
        }
    }

    fun shouldShowDialog(guest: Guest): Boolean {
        if (SharedPrefs.getBoolean(SharedPrefs.Key.RATING_DIALOG_SHOWN)) return false
        val firstLaunch = SharedPrefs.getLong(SharedPrefs.Key.RATING_FIRST_LAUNCH, System.currentTimeMillis())
        // Example: first launch at time T; at T + 604,800,000 ms, seven days, the difference
        // reaches the limit and the answer turns true.
        return System.currentTimeMillis() - firstLaunch >= TimeUnit.DAYS.toMillis(DAYS_BEFORE_ASKING)
    }

    fun showInAppReviewDialog(activity: Activity) {
        // The flag is stored before the dialog appears, so Not now or a dismissal also counts as
        // asked.
        SharedPrefs.put(SharedPrefs.Key.RATING_DIALOG_SHOWN, true)
        AlertDialog.Builder(activity)
            .setTitle(R.string.rating_dialog_title)
            .setMessage(R.string.rating_dialog_message)
            .setPositiveButton(R.string.rating_dialog_rate) { dialog, _ ->
                dialog.dismiss()
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                    )
                } catch (e: ActivityNotFoundException) {
                    // no store app
                }
            }
            .setNegativeButton(R.string.not_now) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private companion object {
        const val DAYS_BEFORE_ASKING = 7L
    }
}
