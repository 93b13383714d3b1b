/*
 * Two questions the splash asks before moving on: whether to upgrade the profile first, and which
 * Intent to open, which may be null.
 */
package it.quanolio.shopping.factory.strategies

import android.content.Context
import android.content.Intent

/**
 * Decides whether the splash sends the guest to an upgrade-profile screen first, and builds that
 * screen's Intent.
 */
interface UpgradeProfileStrategy {
    val shouldUpgrade: Boolean

    fun upgradeScreen(context: Context): Intent?
}
