package it.quanolio.shopping.factory.strategies.onboarding

/**
 * Marker for the data of the onboarding bottom sheets.
 */
interface BottomSheetData
