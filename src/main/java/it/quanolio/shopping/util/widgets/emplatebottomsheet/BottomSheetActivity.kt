/*
 * Two ways for an activity to show a persistent onboarding sheet, one to confirm and one to
 * redirect, each reporting back through listener callbacks.
 */
package it.quanolio.shopping.util.widgets.emplatebottomsheet

import it.quanolio.shopping.factory.strategies.onboarding.ConfirmableBottomSheetData
import it.quanolio.shopping.factory.strategies.onboarding.RedirectingBottomSheetData
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnCollapseListener
import it.quanolio.shopping.util.widgets.emplatebottomsheet.listeners.OnSkipListener

/**
 * An activity that hosts the persistent onboarding bottom sheets.
 */
interface BottomSheetActivity {
    /**
     * Takes only a collapse callback, so this sheet has no skip path.
     */
    fun showConfirmPersistentBottomSheet(
        data: ConfirmableBottomSheetData,
        bottomSheetCollapseListener: OnCollapseListener
    )

    /**
     * Takes a skip callback as well as the collapse callback.
     */
    fun showRedirectPersistentBottomSheet(
        data: RedirectingBottomSheetData,
        bottomSheetCollapseListener: OnCollapseListener,
        bottomSheetSkipListener: OnSkipListener
    )
}
