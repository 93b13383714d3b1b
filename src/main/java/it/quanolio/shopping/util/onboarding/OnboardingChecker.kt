/*
 * Decides which first-run screens to show by reading boolean flags from SharedPrefs, and records
 * screens as shown. The should* methods first check with contains which keys are stored. They then
 * choose between a specific flag and a broader one such as FirstTimeRun or AppIntroRun.
 */
package it.quanolio.shopping.util.onboarding

import it.quanolio.shopping.util.SharedPrefs

object OnboardingChecker {

    private fun hasShownQuickGuideAdjustShops(): Boolean =
        SharedPrefs.getBoolean(SharedPrefs.Key.QG_ADJUST_SHOPS_SHOWN, false)

    private fun hasShownQuickGuideFollowShops(): Boolean =
        SharedPrefs.getBoolean(SharedPrefs.Key.QG_FOLLOW_SHOPS_SHOWN, false)

    private fun isIntroShown(): Boolean = SharedPrefs.getBoolean(SharedPrefs.Key.AppIntroRun, false)

    /**
     * FirstTimeRun defaults to true, so an absent key counts as onboarding not done; only a stored
     * false makes this return true.
     */
    private fun isOnboardingDone(): Boolean = !SharedPrefs.getBoolean(SharedPrefs.Key.FirstTimeRun, true)

    fun hasShownLocationRequest(): Boolean =
        SharedPrefs.getBoolean(SharedPrefs.Key.ONBOARDING_LOCATION_DONE, false)

    fun markLocationRequestAsShown() {
        SharedPrefs.put(SharedPrefs.Key.ONBOARDING_LOCATION_DONE, true)
    }

    fun markOpenedMainActivityAsTrue() {
        // Stores false under NEVER_OPENED_MAIN_ACTIVITY, recording that MainActivity has been
        // opened. From then on both start methods below take their first branch and return false.
        SharedPrefs.put(SharedPrefs.Key.NEVER_OPENED_MAIN_ACTIVITY, false)
    }

    fun markQuickGuideAdjustShopsAsShown() {
        SharedPrefs.put(SharedPrefs.Key.QG_ADJUST_SHOPS_SHOWN, true)
    }

    fun markQuickGuideFollowShopsAsShown() {
        SharedPrefs.put(SharedPrefs.Key.QG_FOLLOW_SHOPS_SHOWN, true)
    }

    fun neverOpenedMainActivity(): Boolean  =
        SharedPrefs.getBoolean(SharedPrefs.Key.NEVER_OPENED_MAIN_ACTIVITY, true)

    fun shouldShowAdjustShopsGuide(): Boolean {
        // Without a stored guide flag, fall back to the onboarding state
        val hasOnboarding = if (!SharedPrefs.contains(SharedPrefs.Key.QG_ADJUST_SHOPS_SHOWN) && SharedPrefs.contains(SharedPrefs.Key.FirstTimeRun)) {
            isOnboardingDone()
        } else {
            hasShownQuickGuideAdjustShops()
        }

        // Example: on a fresh install with no keys, the else branch runs, the flag defaults to
        // false, and the guide shows. With FirstTimeRun stored as false and no guide flag,
        // onboarding counts as done and the guide is skipped.
        return !hasOnboarding
    }

    fun shouldShowFollowShopsGuide(): Boolean {
        // Without a stored guide flag, fall back to the onboarding state
        val hasOnboarding = if (!SharedPrefs.contains(SharedPrefs.Key.QG_FOLLOW_SHOPS_SHOWN) && SharedPrefs.contains(SharedPrefs.Key.FirstTimeRun)) {
            isOnboardingDone()
        } else {
            hasShownQuickGuideFollowShops()
        }

        return !hasOnboarding
    }

    fun shouldStartAppIntro(): Boolean {
        // NEVER_OPENED_MAIN_ACTIVITY decides whenever it is stored, and also when AppIntroRun is
        // absent. With no keys at all it defaults to true, so the intro starts.
        return if (SharedPrefs.contains(SharedPrefs.Key.NEVER_OPENED_MAIN_ACTIVITY) || !SharedPrefs.contains(SharedPrefs.Key.AppIntroRun)) {
            OnboardingChecker.neverOpenedMainActivity()
        } else {
            !OnboardingChecker.isIntroShown()
        }
    }

    fun shouldStartOnboardingTour(): Boolean {
        return if (SharedPrefs.contains(SharedPrefs.Key.NEVER_OPENED_MAIN_ACTIVITY) || !SharedPrefs.contains(SharedPrefs.Key.FirstTimeRun)) {
            OnboardingChecker.neverOpenedMainActivity()
        } else {
            !OnboardingChecker.isOnboardingDone()
        }
    }


}
