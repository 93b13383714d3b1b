/*
 * The interface activities delegate to QuanolioToastActivity. Callers must handle a null manager
 * before showing a toast.
 */
package it.quanolio.shopping.ui

import android.app.Activity
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastManager

/**
 * An activity that can show Quanolio toasts; null while it has no toast container set up.
 */
interface IQuanolioToastActivity {
    val quanolioToastManager: QuanolioToastManager?

    fun setupQuanolioToastManager(activity: Activity)
}
