/*
 * Read-only settings for the onboarding flow. tabAfterWelcome is a plain Int, so its meaning lies
 * with whoever reads it.
 */
package it.quanolio.shopping.factory.strategies.onboarding

/**
 * How new guests are onboarded: following by category or by shop, the tab opened after the
 * welcome flow, and the quick guide shown over the shops list (null shows none).
 */
interface OnboardingStrategy {
    val followByCategory: Boolean

    val tabAfterWelcome: Int

    val quickGuideOnShopsList: BottomSheetData?
}
