/*
 * Pairs a button label string resource with its click handler; ToastDataBuilder collects these
 * into the toast data's button list.
 */
package it.quanolio.shopping.util.widgets.emplatetoast

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class QuanolioToastButtonData(
    @StringRes
    val messageRes: Int,
    val onClickListener: View.OnClickListener,
)
