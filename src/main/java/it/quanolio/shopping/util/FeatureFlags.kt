package it.quanolio.shopping.util

object FeatureFlags {
    /**
     * Skips the Play Integrity token on debug builds when set.
     */
    const val BYPASS_PLAY_INTEGRITY_DEBUG: Boolean = false
}
